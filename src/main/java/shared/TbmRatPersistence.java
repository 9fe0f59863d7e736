package shared;

public class TbmRatPersistence {


    public TbmRatPersistence() {
    }

}
