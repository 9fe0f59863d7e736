/*
 * Maps an input code to 0, 1 or 2: 0 gives 2; 1, 3 and 4 give 0; any other value gives 1.
 */
package app.kpi3;

public class ConnectionTypeMapper {

    int mapType(int meta) {
        switch (meta) {
            case 0:
                return 2;
            case 1:
            case 3:
            case 4:
                return 0;
            default:
                return 1;
        }
    }
}
