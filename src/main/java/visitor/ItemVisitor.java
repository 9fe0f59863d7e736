package visitor;

public class ItemVisitor {


    public ItemVisitor() {
    }

}
