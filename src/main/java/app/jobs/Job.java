package app.jobs;

import Mg.a_2;

import datasource.Identifiable;

import flow.O_2;

/**
 * A runnable unit of work with its own status, priority and payload.
 */
public interface Job extends Identifiable {
    O_2 getStatus();
    Priority getPriority();
    void setListener(WorkStatus step);
    Object getPayload();

    Object execute(a_2 completion);
}
