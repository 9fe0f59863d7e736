package com.v3d.equalcore.external.manager.message;

import java.util.Date;

public interface EQMessage {

    int getId();

    String getTitle();

    String getContent();

    Date getStartDate();

    Date getEndDate();

    EQMessageStatus getStatus();

    int getMessageId();

}
