package app.kpi3;

/**
 * General description service
 */
public interface Describable {

       /**
        * Describe self
        */
       String describe(ArchiveSpec dest);
}
