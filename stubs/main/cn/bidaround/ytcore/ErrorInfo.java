// Stand-in for the ytcore sharing SDK's ErrorInfo (cn.bidaround.ytcore): the result of a share.
package cn.bidaround.ytcore;

public class ErrorInfo {

    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
