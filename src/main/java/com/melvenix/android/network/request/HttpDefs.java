/*
 * Declares the two HTTP methods the request layer supports, each carrying its wire name.
 */
package com.melvenix.android.network.request;

public interface HttpDefs {

    /**
     * Http请求的方式
     */
    public enum HttpMethod {
        GET("GET"), POST("POST");

        private String value;

        HttpMethod(String v) {
            value = v;
        }

        public String getVaule() {
            return value;
        }

        /**
         * Maps an integer code to a method: 0 gives GET, 1 gives POST, and any other value falls
         * back to GET.
         */
        public static HttpMethod valueOf(int i) {
            HttpMethod m = GET;
            switch (i) {
                case 0:
                    m = GET;
                    break;
                case 1:
                    m = POST;
                    break;

                default:
                    break;
            }

            return m;
        }
    }
}
