package cn.bravoto.framework.callback;

public interface IShowLogoCallBack {
    /**
     * errorCode 0 once the logo has been shown for its time, else the error.
     */
    void onFinished(String description, int errorCode);
}
