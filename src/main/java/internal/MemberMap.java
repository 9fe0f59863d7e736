package internal;

public class MemberMap {


    public MemberMap() {
    }

}
