/*
 * Immutable pairing of an int index with a TaskContext; both are set once in the constructor and
 * only read afterwards.
 */
package app.kpi3;

public class IndexedValue
{

   private final int index;

   private final TaskContext value;

   public IndexedValue( int p_index, TaskContext p_value )
   {
      index = p_index;
      value = p_value;
   }

   /**
    * @return the value
    */
   public TaskContext getValue()
   {
      return this.value;
   }

   /**
    * @return the index
    */
   public int getIndex()
   {
      return this.index;
   }

}
