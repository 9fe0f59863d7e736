/*
 * Entity with get and set for an int level, plus per-level checks, removal and a size count.
 */
package ticketing;

@SuppressWarnings("unused")
public interface LevelStore extends Entity {


    int getLevel();


    void setLevel(int level);

    boolean hasLevel(int level);

    void removeLevel(int level);

    boolean containsLevel(int level);

    int size();

}
