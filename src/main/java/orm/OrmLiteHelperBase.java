package orm;

public interface OrmLiteHelperBase {

    void close();

    void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource);

    void onUpgrade( SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion);

}
