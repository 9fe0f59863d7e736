/*
 * Abstract base that declares the KPI event interface and adds nothing to it.
 */
package app.event;

import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

public abstract class BaseKpiEvent implements EQKpiEventInterface {

}
