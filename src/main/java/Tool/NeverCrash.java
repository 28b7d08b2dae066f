package Tool;

/**
 * Hands every uncaught exception to one handler.
 */
public class NeverCrash {

    public interface CrashHandler {
        void uncaughtException(Thread t, Throwable e);
    }

    public static void init(CrashHandler crashHandler) {
        Thread.setDefaultUncaughtExceptionHandler(crashHandler::uncaughtException);
    }
}
