/*
 * Turns a task's stored configuration text into a KpiMarker by choosing a deserializer from the
 * task's entity identifier. Each serializer is created once per factory and reused for every call.
 * The result is null when the content is null or the identifier has no case, such as 7, 14 or 15.
 */
package app.kpi3;

import com.v3d.equalcore.internal.task.Task;

public class TaskEntityFactory {

    /**
     * The field names do not track the identifiers; only the switch in parseEntity decides which
     * identifier each serializer handles.
     */
    private final TaskEntitySerializer3 typeTwoParser = new TaskEntitySerializer3();
    private final TaskEntitySerializer7 typeFourParser = new TaskEntitySerializer7();
    private final TaskEntitySerializer9 typeOneParser = new TaskEntitySerializer9();
    private final TaskEntitySerializer4 typeThreeParser = new TaskEntitySerializer4();
    private final TaskEntitySerializer12 typeFiveParser = new TaskEntitySerializer12();
    /**
     * Protected, unlike most of the others, so subclasses can reach this serializer directly.
     */
    protected final TaskEntitySerializer5 typeSixParser = new TaskEntitySerializer5();
    private final TaskEntitySerializer11 typeElevenParser = new TaskEntitySerializer11();
    private final TaskEntitySerializer typeTwelveParser = new TaskEntitySerializer();
    private final TaskSerializer typeThirteenParser = new TaskSerializer();
    protected final TaskEntitySerializer6 typeNineParser = new TaskEntitySerializer6();
    private final TaskEntitySerializer8 typeEightParser = new TaskEntitySerializer8();
    private final TaskEntitySerializer10 typeTenParser = new TaskEntitySerializer10();
    private final TaskEntitySerializer2 typeSixteenParser = new TaskEntitySerializer2();


    public KpiMarker parseEntity(Task task) {
        String content = task.getTaskEntityConfigurationContent();
        KpiMarker marker = null;
        if (content != null) {
            // Identifier 3 goes to TaskEntitySerializer4, which returns a default
            // ConfigurationUpdateTask rather than null when its content cannot be parsed.
            switch (task.getTaskEntityIdentifier()) {
                case 1:
                    marker = typeOneParser.deserialize(content);
                    break;
                case 2:
                    marker = typeTwoParser.deserialize(content);
                    break;
                case 3:
                    marker = typeThreeParser.deserialize(content);
                    break;
                case 4:
                    marker = typeFourParser.deserialize(content);
                    break;
                case 5:
                    marker = typeFiveParser.deserialize(content);
                    break;
                case 6:
                    // Identifier 6 is the only case read through fromJson instead of deserialize.
                    marker = typeSixParser.fromJson(content);
                    break;
                case 8:
                    marker = typeEightParser.deserialize(content);
                    break;
                case 9:
                    marker = typeNineParser.deserialize(content);
                    break;
                case 10:
                    marker = typeTenParser.deserialize(content);
                    break;
                case 11:
                    marker = typeElevenParser.deserialize(content);
                    break;
                case 12:
                    marker = typeTwelveParser.deserialize(content);
                    break;
                case 13:
                    marker = typeThirteenParser.deserialize(content);
                    break;
                case 16:
                    marker = typeSixteenParser.deserialize(content);
                    break;
                default:
                    break;
            }
        }
        return marker;
    }

}
