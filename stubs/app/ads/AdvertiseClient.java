// Stand-in for the advertising-id service (an ad service, not rebuilt): it gives the all-zero id
// that the real service reports when ad tracking is limited.
package app.ads;

import android.content.Context;

public class AdvertiseClient {

    public static Info getAdvertiseInfo(Context context) {
        return new Info("00000000-0000-0000-0000-000000000000");
    }

    public static class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
