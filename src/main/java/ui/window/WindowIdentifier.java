package ui.window;

/**
 * 弹窗类型标识
 *
 */
public interface WindowIdentifier {

    /**
     * 用来识别这是哪一个具体的弹窗实例
     *
     * @return 标识
     */
    public String getInstanceTag();


    /**
     * 获取弹窗的名称
     *
     * @return 弹窗名称
     */
    public String getWindowName();
}
