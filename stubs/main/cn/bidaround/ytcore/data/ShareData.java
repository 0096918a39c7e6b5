// Stand-in for the ytcore sharing SDK's ShareData (cn.bidaround.ytcore.data): the content of a share
// (title, text, description, link, image, type), kept as given.
package cn.bidaround.ytcore.data;

public class ShareData {

    /** true shares the app itself, false the content set here. */
    public boolean isAppShare;
    private String title;
    private String text;
    private String description;
    private String target_url;
    private int shareType;
    private int imageType;
    private String image;

    public ShareData() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTarget_url(String target_url) {
        this.target_url = target_url;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    /** imageType tells what image is (a URL, a path, a resource id as text, ...). */
    public void setImage(int imageType, String image) {
        this.imageType = imageType;
        this.image = image;
    }

}
