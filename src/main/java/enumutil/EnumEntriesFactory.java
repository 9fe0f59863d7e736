package enumutil;

public class EnumEntriesFactory {


    public EnumEntriesFactory() {
    }

}
