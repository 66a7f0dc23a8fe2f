/*
 * Holds a single shared integer identifier in the nested Ids class.
 */
package app.http;

/**
 * 本清單為應用程式所使用資源標識符，使資源索引共用
 */
public final class AppResources {
    public static final class Ids {
         /** 應用程式名 */
         public static final int app_name = 2131689638;
    }
}
