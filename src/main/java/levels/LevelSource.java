package levels;

public class LevelSource {

    private Integer mLevel;

    public LevelSource() {
    }

    public Integer getLevel() {
        return mLevel;
    }

    public void setLevel(Integer level) {
        mLevel = level;
    }

}
