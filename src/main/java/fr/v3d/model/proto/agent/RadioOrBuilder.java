package fr.v3d.model.proto.agent;

public interface RadioOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean hasCellIdentity();
  com.google.protobuf.Int64Value getCellIdentity();
  boolean hasLacTac();
  com.google.protobuf.Int32Value getLacTac();
  boolean hasRnc();
  com.google.protobuf.Int32Value getRnc();
  boolean hasEnodeB();
  com.google.protobuf.Int32Value getEnodeB();
  boolean hasBearer();
  com.google.protobuf.Int32Value getBearer();
  boolean hasRssi();
  com.google.protobuf.Int32Value getRssi();
  boolean hasServedSignal();
  com.google.protobuf.FloatValue getServedSignal();
  boolean hasSignalQuality();
  com.google.protobuf.FloatValue getSignalQuality();
  boolean hasImsi();
  com.google.protobuf.StringValue getImsi();
  boolean hasMsisdn();
  com.google.protobuf.StringValue getMsisdn();
  boolean hasMcc();
  com.google.protobuf.Int32Value getMcc();
  boolean hasMnc();
  com.google.protobuf.Int32Value getMnc();
}
