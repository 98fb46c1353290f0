/*
 * Unchecked throwable that carries an error message, which getErrMsg returns.
 */
package prj.chameleon.channelapi;

public class ChameleonError extends Error
{
    private String mErrMsg;
    public ChameleonError(String errMsg)
    {
        // The message is kept only here and is not passed to Error, so getMessage() returns null.
        this.mErrMsg = errMsg;
    }

    public  String getErrMsg()
    {
        return mErrMsg;
    }
}
