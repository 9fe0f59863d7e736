/*
 * Implements Processor.Factory by handing each configuration to Processors.createProcessor and
 * returning its result.
 */
package app.factory;

import app.processing.ConfigurationFactory;
import app.processing.Processor;

public class ProcessorFactory implements Processor.Factory {
   @Override
   public Processor create(ConfigurationFactory configuration) {

      return Processors.createProcessor(configuration);
   }
}
