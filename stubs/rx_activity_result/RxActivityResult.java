// Stand-in for the RxActivityResult library, which no registry here serves: keeps the application it was given.
package rx_activity_result;

import android.app.Application;

public final class RxActivityResult {

    private static Application application;

    private RxActivityResult() {
    }

    public static void register(Application application) {
        RxActivityResult.application = application;
    }
}
