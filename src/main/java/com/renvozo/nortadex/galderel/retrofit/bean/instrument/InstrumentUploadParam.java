/*
 * Upload payload pairing an optional bind id and an int type with a list of string key/value
 * models. The caller adds entries through the list returned by getKeyValueModels before the
 * payload is sent.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.instrument;

import com.renvozo.nortadex.core.bean.IHttpVO;

import java.util.ArrayList;
import java.util.List;

public class InstrumentUploadParam implements IHttpVO {


	/**
	 * 绑定id
	 */
	private Long bindId;


	private int type;

	public Long getBindId() {
		return bindId;
	}

	public void setBindId(Long bindId) {
		this.bindId = bindId;
	}

	private List<Model> keyValueModels;

	/**
	 * Creates and stores an empty ArrayList on the first call while the field is null. Later calls
	 * return that same list, so entries added to it stay in the payload. Calling
	 * setKeyValueModels(null) makes the next call create a fresh empty list.
	 */
	public List<Model> getKeyValueModels() {
		if (keyValueModels == null) {
			keyValueModels = new ArrayList<>();
		}
		return keyValueModels;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setKeyValueModels(List<Model> keyValueModels) {
		this.keyValueModels = keyValueModels;
	}

	public static class Model implements IHttpVO {
		private String key;

		private String value;

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}
}
