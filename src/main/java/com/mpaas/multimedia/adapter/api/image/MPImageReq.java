/*
 * Describes where an image comes from: a URL, cloud id, resource id, asset name or raw bytes. Each
 * source setter stores its value and calls generateImagePath, which records that source as the
 * load type and derives path from it. As a result, the last source setter called decides both
 * loadType and path, while setPath overwrites only the path.
 */
package com.mpaas.multimedia.adapter.api.image;

public class MPImageReq {
    private String assets;
    private byte[] bytes;
    private String cloudId;
    private LoadType loadType;
    private String path;
    private int resId;
    private String url;

    public enum LoadType {
        URL,
        CLOUD_ID,
        RES_ID,
        ASSETS,
        BYTES
    }

    /**
     * Sets the load type first, then builds path from the field that belongs to that type. Because
     * it reads only the stored field, calling it directly switches between sources that are
     * already set. The default branch serves CLOUD_ID.
     */
    public void generateImagePath(LoadType loadType) {
        this.loadType = loadType;
        switch (loadType) {
            case URL:
                this.path = this.url;
                return;
            case BYTES:
                // raw bytes have no path; the current one is kept
                break;
            case RES_ID:
                this.path = "res://drawable/" + this.resId;
                return;
            case ASSETS:
                this.path = "file:///[asset]/" + this.assets;
                return;
            default:
                this.path = this.cloudId;
                return;
        }
    }

    public String getAssets() {
        return this.assets;
    }

    public byte[] getBytes() {
        return this.bytes;
    }

    public String getCloudId() {
        return this.cloudId;
    }

    public LoadType getLoadType() {
        return this.loadType;
    }

    public String getPath() {
        return this.path;
    }

    public int getResId() {
        return this.resId;
    }

    public String getUrl() {
        return this.url;
    }

    public void setAssets(String assets) {
        this.assets = assets;
        generateImagePath(LoadType.ASSETS);
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
        generateImagePath(LoadType.BYTES);
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
        generateImagePath(LoadType.CLOUD_ID);
    }

    /**
     * Changes only the path, leaving loadType as it was. The next source setter will overwrite
     * this path.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public void setResId(int resId) {
        this.resId = resId;
        generateImagePath(LoadType.RES_ID);
    }

    public void setUrl(String url) {
        this.url = url;
        generateImagePath(LoadType.URL);
    }
}
