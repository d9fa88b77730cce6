/*
 * The constructor and updatePath keep the rule that type tells which of uri and url is current.
 * setType, setUri and setUrl bypass that rule, so an upload step can set url and type 1 once the
 * file has been sent.
 */
package com.valnonia.live.bean;

/**
 * One picture slot of an upload form, found by its tag. type 0 means a local file not yet
 * uploaded (its path is uri); type 1 means the picture is on the server (its address is url).
 */
public class ImgUploadBean {
    private int type;
    private String tag;
    private String name;
    /** 本地图片路径 */
    private String uri;
    /** 服务器图片地址 */
    private String url;

    /**
     * path is the uri for type 0 and the url for any other type; null or "" means the slot is
     * empty.
     */
    public ImgUploadBean(int type, String tag, String path) {
        this.type = type;
        this.tag = tag;
        // Only the field for the given type is set; the other stays null.
        if (type == 0) {
            this.uri = path;
        } else {
            this.url = path;
        }
    }

    /**
     * A newly picked local file: the slot becomes type 0 with this uri, so the next upload sends
     * it. The old url is kept until the upload replaces it. A server address (a plan's pictures
     * shown again for editing) keeps the slot type 1 with that url: there is nothing to upload.
     */
    public void updatePath(String path) {
        if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
            this.type = 1;
            this.url = path;
            return;
        }
        this.type = 0;
        this.uri = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
