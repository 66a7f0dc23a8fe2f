package com.renvozo.library.flycamera.engine;

import android.support.annotation.NonNull;

/**
 * 状态机枚举
 * <ul>
 * <li>THREAD_QUITED 预览线程退出</li>
 * <li>THREAD_RUNNING 预览线程运行中</li>
 * <li>GL_CREATED EGL环境初始化</li>
 * </ul>
 *
 */
public enum State {
    /**
     * isAtLeast compares declaration order, so the states must stay listed from THREAD_QUITED up
     * to GL_CREATED; reordering changes every comparison.
     */
    THREAD_QUITED("THREAD_QUITED"),
    THREAD_RUNNING("THREAD_RUNNING"),
    GL_CREATED("GL_CREATED");

    private State(String name) {
        this.mName = name;
    }

    private String mName;

    /**
     * 比较大小
     *
     * @param other 比较对象
     * @return 当前的状态大于等于指定状态
     */
    public boolean isAtLeast(@NonNull final State other) {
        return this.compareTo(other) >= 0;
    }

    public String getName() {
        return mName;
    }
}
