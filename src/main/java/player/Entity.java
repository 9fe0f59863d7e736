package player;

public interface Entity {

    Entity fromValue(String a0);

}
