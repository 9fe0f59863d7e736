package core;

public class ProductFlavor {


    public ProductFlavor() {
    }

}
