package levels;

/**
 * The agreement levels as the client side reads them.
 */
public interface LevelSource {

    int getLevel();

    void setLevel(int level);

    boolean hasLevel(int level);

    void removeLevel(int level);

    boolean containsLevel(int level);

    int size();
}
