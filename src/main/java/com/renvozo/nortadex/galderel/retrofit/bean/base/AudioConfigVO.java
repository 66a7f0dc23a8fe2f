/*
 * Response body holding a list of audio config entries. Each entry pairs an int type with a file
 * name, and the class has only getters and setters.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.base;

import java.util.List;
import com.renvozo.nortadex.core.bean.IHttpVO;

public class AudioConfigVO implements IHttpVO {
    /**
     * Null until it is set.
     */
    private List<ConfigBean> config;

    public List<ConfigBean> getConfig() {
        return config;
    }

    public void setConfig(List<ConfigBean> config) {
        this.config = config;
    }

    /**
     * One entry. Its type code is stored as given and is not interpreted here.
     */
    public static class ConfigBean implements IHttpVO {

        private int type;

        private String fileName;


        public int getType() {

            return type;

        }


        public void setType(int type) {

            this.type = type;

        }


        public String getFileName() {

            return fileName;

        }


        public void setFileName(String fileName) {

            this.fileName = fileName;

        }

    }
}
