/*
 * Holds one call's state, number, direction, call id and timestamp, plus whether it came from a
 * log and whether it is flagged. Only the call id can change after construction, and equals lets a
 * record be matched against a bare Integer call id.
 */
package app.kpi3;

import com.v3d.equalcore.internal.kpi.enums.EQDirection;

public class CallRecord {
    
    private long timestamp;
    private int callId;
    private CallState state;
    private String number;
    private EQDirection direction;
    private boolean fromLog;
    private boolean flagged;

    
    
    /**
     * Builds an unflagged record by delegating to the full constructor with flagged set to false.
     */
    public CallRecord(long timestamp, int callId, CallState state,
            String number, EQDirection direction, boolean fromLog) {
        this(timestamp, callId, state, number, direction, fromLog, false);
    }
    
    
    
    public CallRecord(long timestamp, int callId, CallState state,
            String number, EQDirection direction, boolean fromLog, boolean flagged) {
        
        super();
        this.timestamp = timestamp;
        this.callId = callId;
        this.state = state;
        this.number = number;
        this.direction = direction;
        this.fromLog = fromLog;
        this.flagged = flagged;
    }
    public int getCallId() {
        return callId;
    }
    /**
     * The only mutator; changing the id also changes which Integer equals will match.
     */
    public void setCallId(int callId) {
        this.callId = callId;
    }
    public EQDirection getDirection() {
        return direction;
    }

    public String getNumber() {
        return number;
    }
    
    public CallState getState() {
        return state;
    }

    /**
     * An Integer argument compares by call id, so a record with callId 7 equals
     * Integer.valueOf(7); any other argument, including another CallRecord, falls back to Object
     * identity.
     */
    @Override
    public boolean equals(Object object) {
        if (object instanceof Integer) {
            return ((Integer) object).intValue() == this.callId;
        }
        
        return super.equals(object);
    }



    public long getTimestamp() {
        return timestamp;
    }



    
    public boolean isFromLog() {
        return fromLog;
    }
    
    

    
    public boolean isFlagged() {
        return flagged;
    }

    
    /**
     * Lists every field except flagged.
     */
    @Override
    public String toString() {
        return 
            "callId=" + callId
          + ",timestamp=" + timestamp
          + ",state=" + state
          + ",number=" + number
          + ",direction=" + direction
          + ",fromLog=" + fromLog;
    }
}
