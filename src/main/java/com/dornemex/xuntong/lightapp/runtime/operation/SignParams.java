/*
 * Holds the sign-mode constants and the two Gson data holders used by SignOperation: RequestParams
 * is filled from the JS request's params, and ResponseParams is serialized into the reply. Gson
 * maps JSON keys to these field names and reads and writes the fields directly, so renaming a
 * field changes the JSON format, while the getters and setters serve Java code.
 */
package com.dornemex.xuntong.lightapp.runtime.operation;

public class SignParams {
    //电子签批
    public final static int SIGN_MODE_SIGN = 1;// 签批文类型:1表示简签模式;
    public final static int SIGN_MODE_WORD = 2;// 2表示文档修订模式;
    public final static int SIGN_MODE_GRID = 3;// 3表示网格模式的
    public final static int SIGN_MODE_MIX = 4;//混合模式
    public final static int SIGN_MODE_FULL = 5;//文档模式
    /**
     * Filled by Gson from the JS params. Numeric fields missing from the JSON read as 0, except
     * signType, which keeps its 1; a 0 maxWidth or maxHeight is treated as 1080 by
     * SignOperation.getBase64.
     */
    public static class RequestParams {
        private String fieldName;
        /**
         * maxHeight and maxWidth go to SignActivity as extras unchanged and bound the Glide reload
         * in SignOperation.getBase64.
         */
        private int maxHeight;
        private int maxWidth;
        private int orientation;
        /**
         * A string, passed to SignActivity as the extra_pen_color extra without being parsed here.
         */
        private String penColor;
        private int penType;
        private int penWidth;
        private String recordId;
        private String stampString;
        private String url;
        private String userName;
        private int webHeight;
        private int webWidth;
        /**
         * Starts at 1, the value of SIGN_MODE_SIGN. The initializer runs because Gson builds
         * RequestParams through its no-argument constructor.
         */
        private int signType=1;
        /**
         * Read through isAddStamp at the end of the class, not through a getter named getAddStamp,
         * and stays false when absent from the JSON.
         */
        private boolean addStamp;

        public String getFieldName() {
            return this.fieldName;
        }

        public int getMaxHeight() {
            return this.maxHeight;
        }

        public int getMaxWidth() {
            return this.maxWidth;
        }

        public int getOrientation() {
            return this.orientation;
        }

        public String getPenColor() {
            return this.penColor;
        }

        public int getPenType() {
            return this.penType;
        }

        public int getPenWidth() {
            return this.penWidth;
        }

        public String getRecordId() {
            return this.recordId;
        }

        public int getSignType() {
            return this.signType;
        }

        public String getStampString() {
            return this.stampString;
        }

        public String getUrl() {
            return this.url;
        }

        public String getUserName() {
            return this.userName;
        }

        public int getWebHeight() {
            return this.webHeight;
        }

        public int getWebWidth() {
            return this.webWidth;
        }

        public void setAddStamp(boolean addStamp) {
            this.addStamp = addStamp;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public void setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
        }

        public void setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        public void setPenColor(String penColor) {
            this.penColor = penColor;
        }

        public void setPenType(int penType) {
            this.penType = penType;
        }

        public void setPenWidth(int penWidth) {
            this.penWidth = penWidth;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public void setSignType(int signType) {
            this.signType = signType;
        }

        public void setStampString(String stampString) {
            this.stampString = stampString;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setWebHeight(int webHeight) {
            this.webHeight = webHeight;
        }

        public void setWebWidth(int webWidth) {
            this.webWidth = webWidth;
        }

        public boolean isAddStamp() {
            return this.addStamp;
        }
    }

    /**
     * Serialized by SignOperation into the reply's data under the keys bitmap, width and height,
     * and Gson's default settings leave out a null bitmap.
     */
    public static class ResponseParams {
        /**
         * The image as a string, taken from the extra_base64 result extra or from getBitmapString
         * in getBase64.
         */
        private String bitmap;
        /**
         * Size reported with the image: the extra_width and extra_height extras, which are 0 when
         * missing, or the Glide-loaded bitmap's size.
         */
        private int width;
        private int height;

        public String getBitmap() {
            return bitmap;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public void setBitmap(String bitmap) {
            this.bitmap = bitmap;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
