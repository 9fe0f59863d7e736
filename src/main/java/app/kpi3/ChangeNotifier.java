package app.kpi3;

public class ChangeNotifier {


    public ChangeNotifier() {
    }

}
