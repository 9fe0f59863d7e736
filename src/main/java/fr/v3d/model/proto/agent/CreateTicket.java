package fr.v3d.model.proto.agent;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Int32Value;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class CreateTicket extends GeneratedMessageLite<CreateTicket, CreateTicket.Builder> implements CreateTicketOrBuilder {
    public static final int ATTACHMENTS_FIELD_NUMBER = 13;
    public static final int CAMPAIGN_ID_FIELD_NUMBER = 5;
    private static final CreateTicket DEFAULT_INSTANCE = new CreateTicket();
    public static final int CUSTOM_DOUBLES_FIELD_NUMBER = 10;
    public static final int CUSTOM_INTS_FIELD_NUMBER = 9;
    public static final int CUSTOM_STRINGS_FIELD_NUMBER = 11;
    public static final int DQA_ID_FIELD_NUMBER = 1;
    public static final int HASH_FIELD_NUMBER = 12;
    public static final int ISSUE_TIMESTAMP_FIELD_NUMBER = 4;
    private static volatile Parser<CreateTicket> PARSER = null;
    public static final int POSITION_FIELD_NUMBER = 7;
    public static final int QUESTIONNAIRE_FIELD_NUMBER = 6;
    public static final int RADIO_FIELD_NUMBER = 8;
    public static final int SCENARIO_ID_FIELD_NUMBER = 14;
    public static final int SCENARIO_VERSION_FIELD_NUMBER = 15;
    public static final int TICKET_ID_FIELD_NUMBER = 2;
    public static final int TIMESTAMP_FIELD_NUMBER = 3;
    private Internal.ProtobufList<Attachment> attachments_;
    private Int32Value campaignId_;
    private int customDoublesMemoizedSerializedSize;
    private Internal.DoubleList customDoubles_;
    private int customIntsMemoizedSerializedSize;
    private Internal.IntList customInts_;
    private Internal.ProtobufList<String> customStrings_;
    private String dqaId_;
    private ByteString hash_;
    private int issueTimestamp_;
    private Position position_;
    private Questionnaire questionnaire_;
    private Radio radio_;
    private int scenarioId_;
    private int scenarioVersion_;
    private String ticketId_;
    private int timestamp_;

    private CreateTicket() {
        ByteString byteString = ByteString.EMPTY;
        this.customIntsMemoizedSerializedSize = -1;
        this.customDoublesMemoizedSerializedSize = -1;
        this.dqaId_ = "";
        this.ticketId_ = "";
        this.customInts_ = emptyIntList();
        this.customDoubles_ = emptyDoubleList();
        this.customStrings_ = GeneratedMessageLite.emptyProtobufList();
        this.hash_ = byteString;
        this.attachments_ = emptyProtobufList();
    }

    private void addAllAttachments(Iterable<? extends Attachment> iterable) {
        ensureAttachmentsIsMutable();
        AbstractMessageLite.addAll(iterable, this.attachments_);
    }

    private void addAllCustomDoubles(Iterable<? extends Double> iterable) {
        ensureCustomDoublesIsMutable();
        AbstractMessageLite.addAll(iterable, this.customDoubles_);
    }

    private void addAllCustomInts(Iterable<? extends Integer> iterable) {
        ensureCustomIntsIsMutable();
        AbstractMessageLite.addAll(iterable, this.customInts_);
    }

    private void addAllCustomStrings(Iterable<String> iterable) {
        ensureCustomStringsIsMutable();
        AbstractMessageLite.addAll(iterable, this.customStrings_);
    }

    private void addAttachments(Attachment attachment) {
        attachment.getClass();
        ensureAttachmentsIsMutable();
        this.attachments_.add(attachment);
    }

    private void addCustomDoubles(double d) {
        ensureCustomDoublesIsMutable();
        this.customDoubles_.addDouble(d);
    }

    private void addCustomInts(int i) {
        ensureCustomIntsIsMutable();
        this.customInts_.addInt(i);
    }

    private void addCustomStrings(String str) {
        str.getClass();
        ensureCustomStringsIsMutable();
        this.customStrings_.add(str);
    }

    private void addCustomStringsBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        ensureCustomStringsIsMutable();
        this.customStrings_.add(byteString.toStringUtf8());
    }

    private void clearAttachments() {
        this.attachments_ = emptyProtobufList();
    }

    private void clearCampaignId() {
        this.campaignId_ = null;
    }

    private void clearCustomDoubles() {
        this.customDoubles_ = emptyDoubleList();
    }

    private void clearCustomInts() {
        this.customInts_ = emptyIntList();
    }

    private void clearCustomStrings() {
        this.customStrings_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void clearDqaId() {
        this.dqaId_ = getDefaultInstance().getDqaId();
    }

    private void clearHash() {
        this.hash_ = getDefaultInstance().getHash();
    }

    private void clearIssueTimestamp() {
        this.issueTimestamp_ = 0;
    }

    private void clearPosition() {
        this.position_ = null;
    }

    private void clearQuestionnaire() {
        this.questionnaire_ = null;
    }

    private void clearRadio() {
        this.radio_ = null;
    }

    private void clearScenarioId() {
        this.scenarioId_ = 0;
    }

    private void clearScenarioVersion() {
        this.scenarioVersion_ = 0;
    }

    private void clearTicketId() {
        this.ticketId_ = getDefaultInstance().getTicketId();
    }

    private void clearTimestamp() {
        this.timestamp_ = 0;
    }

    private void ensureAttachmentsIsMutable() {
        Internal.ProtobufList<Attachment> protobufList = this.attachments_;
        if (!protobufList.isModifiable()) {
            this.attachments_ = GeneratedMessageLite.mutableCopy(protobufList);
        }
    }

    private void ensureCustomDoublesIsMutable() {
        Internal.DoubleList doubleList = this.customDoubles_;
        if (!doubleList.isModifiable()) {
            this.customDoubles_ = GeneratedMessageLite.mutableCopy(doubleList);
        }
    }

    private void ensureCustomIntsIsMutable() {
        Internal.IntList intList = this.customInts_;
        if (!intList.isModifiable()) {
            this.customInts_ = GeneratedMessageLite.mutableCopy(intList);
        }
    }

    private void ensureCustomStringsIsMutable() {
        Internal.ProtobufList<String> protobufList = this.customStrings_;
        if (!protobufList.isModifiable()) {
            this.customStrings_ = GeneratedMessageLite.mutableCopy(protobufList);
        }
    }

    public static CreateTicket getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeCampaignId(Int32Value int32Value) {
        int32Value.getClass();
        Int32Value currentValue = this.campaignId_;
        if (currentValue == null || currentValue == Int32Value.getDefaultInstance()) {
            this.campaignId_ = int32Value;
            return;
        }
        this.campaignId_ = (Int32Value) ((Int32Value.Builder) Int32Value.newBuilder(this.campaignId_).mergeFrom((GeneratedMessageLite) int32Value)).buildPartial();
    }

    private void mergePosition(Position position) {
        position.getClass();
        Position currentPosition = this.position_;
        if (currentPosition == null || currentPosition == Position.getDefaultInstance()) {
            this.position_ = position;
            return;
        }
        this.position_ = (Position) ((Position.Builder) Position.newBuilder(this.position_).mergeFrom(position)).buildPartial();
    }

    private void mergeQuestionnaire(Questionnaire value) {
        value.getClass();
        Questionnaire questionnaire = this.questionnaire_;
        if (questionnaire == null || questionnaire == Questionnaire.getDefaultInstance()) {
            this.questionnaire_ = value;
            return;
        }
        this.questionnaire_ = (Questionnaire) ((Questionnaire.Builder) Questionnaire.newBuilder(this.questionnaire_).mergeFrom(value)).buildPartial();
    }

    private void mergeRadio(Radio value) {
        value.getClass();
        Radio radio = this.radio_;
        if (radio == null || radio == Radio.getDefaultInstance()) {
            this.radio_ = value;
            return;
        }
        this.radio_ = (Radio) ((Radio.Builder) Radio.newBuilder(this.radio_).mergeFrom(value)).buildPartial();
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static CreateTicket parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (CreateTicket) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static CreateTicket parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (CreateTicket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<CreateTicket> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void removeAttachments(int i) {
        ensureAttachmentsIsMutable();
        this.attachments_.remove(i);
    }

    private void setAttachments(int i, Attachment attachment) {
        attachment.getClass();
        ensureAttachmentsIsMutable();
        this.attachments_.set(i, attachment);
    }

    private void setCampaignId(Int32Value int32Value) {
        int32Value.getClass();
        this.campaignId_ = int32Value;
    }

    private void setCustomDoubles(int i, double d) {
        ensureCustomDoublesIsMutable();
        this.customDoubles_.setDouble(i, d);
    }

    private void setCustomInts(int i, int value) {
        ensureCustomIntsIsMutable();
        this.customInts_.setInt(i, value);
    }

    private void setCustomStrings(int i, String str) {
        str.getClass();
        ensureCustomStringsIsMutable();
        this.customStrings_.set(i, str);
    }

    private void setDqaId(String str) {
        str.getClass();
        this.dqaId_ = str;
    }

    private void setDqaIdBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.dqaId_ = byteString.toStringUtf8();
    }

    private void setHash(ByteString byteString) {
        byteString.getClass();
        this.hash_ = byteString;
    }

    private void setIssueTimestamp(int i) {
        this.issueTimestamp_ = i;
    }

    private void setPosition(Position position) {
        position.getClass();
        this.position_ = position;
    }

    private void setQuestionnaire(Questionnaire questionnaire) {
        questionnaire.getClass();
        this.questionnaire_ = questionnaire;
    }

    private void setRadio(Radio radio) {
        radio.getClass();
        this.radio_ = radio;
    }

    private void setScenarioId(int i) {
        this.scenarioId_ = i;
    }

    private void setScenarioVersion(int i) {
        this.scenarioVersion_ = i;
    }

    private void setTicketId(String str) {
        str.getClass();
        this.ticketId_ = str;
    }

    private void setTicketIdBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.ticketId_ = byteString.toStringUtf8();
    }

    private void setTimestamp(int i) {
        this.timestamp_ = i;
    }

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new CreateTicket();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Encoded field layout read by the protobuf lite runtime
                return newMessageInfo(DEFAULT_INSTANCE, "\0\u000f\0\0\u0001\u000f\u000f\0\u0004\0\u0001\u0208\u0002\u0208\u0003\u0004\u0004\u0004\u0005\t\u0006\t\u0007\t\b\t\t'\n#\u000b\u021a\f\n\r\u001b\u000e\u0004\u000f\u0004", new Object[]{"dqaId_", "ticketId_", "timestamp_", "issueTimestamp_", "campaignId_", "questionnaire_", "position_", "radio_", "customInts_", "customDoubles_", "customStrings_", "hash_", "attachments_", Attachment.class, "scenarioId_", "scenarioVersion_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<CreateTicket> parser = PARSER;
                if (parser == null) {
                    synchronized (CreateTicket.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public Attachment getAttachments(int i) {
        return (Attachment) this.attachments_.get(i);
    }

    @Override
    public int getAttachmentsCount() {
        return this.attachments_.size();
    }

    @Override
    public List<Attachment> getAttachmentsList() {
        return this.attachments_;
    }

    public AttachmentOrBuilder getAttachmentsOrBuilder(int i) {
        return this.attachments_.get(i);
    }

    public List<? extends AttachmentOrBuilder> getAttachmentsOrBuilderList() {
        return this.attachments_;
    }

    @Override
    public Int32Value getCampaignId() {
        Int32Value int32Value = this.campaignId_;
        return int32Value == null ? Int32Value.getDefaultInstance() : int32Value;
    }

    @Override
    public double getCustomDoubles(int i) {
        return this.customDoubles_.getDouble(i);
    }

    @Override
    public int getCustomDoublesCount() {
        return this.customDoubles_.size();
    }

    @Override
    public List<Double> getCustomDoublesList() {
        return this.customDoubles_;
    }

    @Override
    public int getCustomInts(int i) {
        return this.customInts_.getInt(i);
    }

    @Override
    public int getCustomIntsCount() {
        return this.customInts_.size();
    }

    @Override
    public List<Integer> getCustomIntsList() {
        return this.customInts_;
    }

    @Override
    public String getCustomStrings(int i) {
        return (String) this.customStrings_.get(i);
    }

    @Override
    public ByteString getCustomStringsBytes(int i) {
        return ByteString.copyFromUtf8((String) this.customStrings_.get(i));
    }

    @Override
    public int getCustomStringsCount() {
        return this.customStrings_.size();
    }

    @Override
    public List<String> getCustomStringsList() {
        return this.customStrings_;
    }

    @Override
    public String getDqaId() {
        return this.dqaId_;
    }

    @Override
    public ByteString getDqaIdBytes() {
        return ByteString.copyFromUtf8(this.dqaId_);
    }

    @Override
    public ByteString getHash() {
        return this.hash_;
    }

    @Override
    public int getIssueTimestamp() {
        return this.issueTimestamp_;
    }

    @Override
    public Position getPosition() {
        Position position = this.position_;
        return position == null ? Position.getDefaultInstance() : position;
    }

    @Override
    public Questionnaire getQuestionnaire() {
        Questionnaire questionnaire = this.questionnaire_;
        return questionnaire == null ? Questionnaire.getDefaultInstance() : questionnaire;
    }

    @Override
    public Radio getRadio() {
        Radio radio = this.radio_;
        return radio == null ? Radio.getDefaultInstance() : radio;
    }

    @Override
    public int getScenarioId() {
        return this.scenarioId_;
    }

    @Override
    public int getScenarioVersion() {
        return this.scenarioVersion_;
    }

    @Override
    public String getTicketId() {
        return this.ticketId_;
    }

    @Override
    public ByteString getTicketIdBytes() {
        return ByteString.copyFromUtf8(this.ticketId_);
    }

    @Override
    public int getTimestamp() {
        return this.timestamp_;
    }

    @Override
    public boolean hasCampaignId() {
        return this.campaignId_ != null;
    }

    @Override
    public boolean hasPosition() {
        return this.position_ != null;
    }

    @Override
    public boolean hasQuestionnaire() {
        return this.questionnaire_ != null;
    }

    @Override
    public boolean hasRadio() {
        return this.radio_ != null;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<CreateTicket, Builder> implements CreateTicketOrBuilder {
        public Builder addAllAttachments(Iterable<? extends Attachment> iterable) {
            copyOnWrite();
            ((CreateTicket) this.instance).addAllAttachments(iterable);
            return this;
        }

        public Builder addAllCustomDoubles(Iterable<? extends Double> iterable) {
            copyOnWrite();
            ((CreateTicket) this.instance).addAllCustomDoubles(iterable);
            return this;
        }

        public Builder addAllCustomInts(Iterable<? extends Integer> iterable) {
            copyOnWrite();
            ((CreateTicket) this.instance).addAllCustomInts(iterable);
            return this;
        }

        public Builder addAllCustomStrings(Iterable<String> iterable) {
            copyOnWrite();
            ((CreateTicket) this.instance).addAllCustomStrings(iterable);
            return this;
        }

        public Builder addAttachments(Attachment attachment) {
            copyOnWrite();
            ((CreateTicket) this.instance).addAttachments(attachment);
            return this;
        }

        public Builder addCustomDoubles(double d) {
            copyOnWrite();
            ((CreateTicket) this.instance).addCustomDoubles(d);
            return this;
        }

        public Builder addCustomInts(int i) {
            copyOnWrite();
            ((CreateTicket) this.instance).addCustomInts(i);
            return this;
        }

        public Builder addCustomStrings(String str) {
            copyOnWrite();
            ((CreateTicket) this.instance).addCustomStrings(str);
            return this;
        }

        public Builder addCustomStringsBytes(ByteString byteString) {
            copyOnWrite();
            ((CreateTicket) this.instance).addCustomStringsBytes(byteString);
            return this;
        }

        public Builder clearAttachments() {
            copyOnWrite();
            ((CreateTicket) this.instance).clearAttachments();
            return this;
        }

        public Builder clearCampaignId() {
            copyOnWrite();
            ((CreateTicket) this.instance).clearCampaignId();
            return this;
        }

        public Builder clearCustomDoubles() {
            copyOnWrite();
            ((CreateTicket) this.instance).clearCustomDoubles();
            return this;
        }

        public Builder clearCustomInts() {
            copyOnWrite();
            ((CreateTicket) this.instance).clearCustomInts();
            return this;
        }

        public Builder clearCustomStrings() {
            copyOnWrite();
            ((CreateTicket) this.instance).clearCustomStrings();
            return this;
        }

        public Builder clearDqaId() {
            copyOnWrite();
            ((CreateTicket) this.instance).clearDqaId();
            return this;
        }

        public Builder clearHash() {
            copyOnWrite();
            ((CreateTicket) this.instance).clearHash();
            return this;
        }

        public Builder clearIssueTimestamp() {
            copyOnWrite();
            ((CreateTicket) this.instance).clearIssueTimestamp();
            return this;
        }

        public Builder clearPosition() {
            copyOnWrite();
            ((CreateTicket) this.instance).clearPosition();
            return this;
        }

        public Builder clearQuestionnaire() {
            copyOnWrite();
            ((CreateTicket) this.instance).clearQuestionnaire();
            return this;
        }

        public Builder clearRadio() {
            copyOnWrite();
            ((CreateTicket) this.instance).clearRadio();
            return this;
        }

        public Builder clearScenarioId() {
            copyOnWrite();
            ((CreateTicket) this.instance).clearScenarioId();
            return this;
        }

        public Builder clearScenarioVersion() {
            copyOnWrite();
            ((CreateTicket) this.instance).clearScenarioVersion();
            return this;
        }

        public Builder clearTicketId() {
            copyOnWrite();
            ((CreateTicket) this.instance).clearTicketId();
            return this;
        }

        public Builder clearTimestamp() {
            copyOnWrite();
            ((CreateTicket) this.instance).clearTimestamp();
            return this;
        }

        @Override
        public Attachment getAttachments(int i) {
            return ((CreateTicket) this.instance).getAttachments(i);
        }

        @Override
        public int getAttachmentsCount() {
            return ((CreateTicket) this.instance).getAttachmentsCount();
        }

        @Override
        public List<Attachment> getAttachmentsList() {
            return Collections.unmodifiableList(((CreateTicket) this.instance).getAttachmentsList());
        }

        @Override
        public Int32Value getCampaignId() {
            return ((CreateTicket) this.instance).getCampaignId();
        }

        @Override
        public double getCustomDoubles(int i) {
            return ((CreateTicket) this.instance).getCustomDoubles(i);
        }

        @Override
        public int getCustomDoublesCount() {
            return ((CreateTicket) this.instance).getCustomDoublesCount();
        }

        @Override
        public List<Double> getCustomDoublesList() {
            return Collections.unmodifiableList(((CreateTicket) this.instance).getCustomDoublesList());
        }

        @Override
        public int getCustomInts(int i) {
            return ((CreateTicket) this.instance).getCustomInts(i);
        }

        @Override
        public int getCustomIntsCount() {
            return ((CreateTicket) this.instance).getCustomIntsCount();
        }

        @Override
        public List<Integer> getCustomIntsList() {
            return Collections.unmodifiableList(((CreateTicket) this.instance).getCustomIntsList());
        }

        @Override
        public String getCustomStrings(int i) {
            return ((CreateTicket) this.instance).getCustomStrings(i);
        }

        @Override
        public ByteString getCustomStringsBytes(int i) {
            return ((CreateTicket) this.instance).getCustomStringsBytes(i);
        }

        @Override
        public int getCustomStringsCount() {
            return ((CreateTicket) this.instance).getCustomStringsCount();
        }

        @Override
        public List<String> getCustomStringsList() {
            return Collections.unmodifiableList(((CreateTicket) this.instance).getCustomStringsList());
        }

        @Override
        public String getDqaId() {
            return ((CreateTicket) this.instance).getDqaId();
        }

        @Override
        public ByteString getDqaIdBytes() {
            return ((CreateTicket) this.instance).getDqaIdBytes();
        }

        @Override
        public ByteString getHash() {
            return ((CreateTicket) this.instance).getHash();
        }

        @Override
        public int getIssueTimestamp() {
            return ((CreateTicket) this.instance).getIssueTimestamp();
        }

        @Override
        public Position getPosition() {
            return ((CreateTicket) this.instance).getPosition();
        }

        @Override
        public Questionnaire getQuestionnaire() {
            return ((CreateTicket) this.instance).getQuestionnaire();
        }

        @Override
        public Radio getRadio() {
            return ((CreateTicket) this.instance).getRadio();
        }

        @Override
        public int getScenarioId() {
            return ((CreateTicket) this.instance).getScenarioId();
        }

        @Override
        public int getScenarioVersion() {
            return ((CreateTicket) this.instance).getScenarioVersion();
        }

        @Override
        public String getTicketId() {
            return ((CreateTicket) this.instance).getTicketId();
        }

        @Override
        public ByteString getTicketIdBytes() {
            return ((CreateTicket) this.instance).getTicketIdBytes();
        }

        @Override
        public int getTimestamp() {
            return ((CreateTicket) this.instance).getTimestamp();
        }

        @Override
        public boolean hasCampaignId() {
            return ((CreateTicket) this.instance).hasCampaignId();
        }

        @Override
        public boolean hasPosition() {
            return ((CreateTicket) this.instance).hasPosition();
        }

        @Override
        public boolean hasQuestionnaire() {
            return ((CreateTicket) this.instance).hasQuestionnaire();
        }

        @Override
        public boolean hasRadio() {
            return ((CreateTicket) this.instance).hasRadio();
        }

        public Builder mergeCampaignId(Int32Value int32Value) {
            copyOnWrite();
            ((CreateTicket) this.instance).mergeCampaignId(int32Value);
            return this;
        }

        public Builder mergePosition(Position position) {
            copyOnWrite();
            ((CreateTicket) this.instance).mergePosition(position);
            return this;
        }

        public Builder mergeQuestionnaire(Questionnaire questionnaire) {
            copyOnWrite();
            ((CreateTicket) this.instance).mergeQuestionnaire(questionnaire);
            return this;
        }

        public Builder mergeRadio(Radio radio) {
            copyOnWrite();
            ((CreateTicket) this.instance).mergeRadio(radio);
            return this;
        }

        public Builder removeAttachments(int i) {
            copyOnWrite();
            ((CreateTicket) this.instance).removeAttachments(i);
            return this;
        }

        public Builder setAttachments(int i, Attachment attachment) {
            copyOnWrite();
            ((CreateTicket) this.instance).setAttachments(i, attachment);
            return this;
        }

        public Builder setCampaignId(Int32Value int32Value) {
            copyOnWrite();
            ((CreateTicket) this.instance).setCampaignId(int32Value);
            return this;
        }

        public Builder setCustomDoubles(int i, double d) {
            copyOnWrite();
            ((CreateTicket) this.instance).setCustomDoubles(i, d);
            return this;
        }

        public Builder setCustomInts(int i, int value) {
            copyOnWrite();
            ((CreateTicket) this.instance).setCustomInts(i, value);
            return this;
        }

        public Builder setCustomStrings(int i, String str) {
            copyOnWrite();
            ((CreateTicket) this.instance).setCustomStrings(i, str);
            return this;
        }

        public Builder setDqaId(String str) {
            copyOnWrite();
            ((CreateTicket) this.instance).setDqaId(str);
            return this;
        }

        public Builder setDqaIdBytes(ByteString byteString) {
            copyOnWrite();
            ((CreateTicket) this.instance).setDqaIdBytes(byteString);
            return this;
        }

        public Builder setHash(ByteString byteString) {
            copyOnWrite();
            ((CreateTicket) this.instance).setHash(byteString);
            return this;
        }

        public Builder setIssueTimestamp(int i) {
            copyOnWrite();
            ((CreateTicket) this.instance).setIssueTimestamp(i);
            return this;
        }

        public Builder setPosition(Position position) {
            copyOnWrite();
            ((CreateTicket) this.instance).setPosition(position);
            return this;
        }

        public Builder setQuestionnaire(Questionnaire questionnaire) {
            copyOnWrite();
            ((CreateTicket) this.instance).setQuestionnaire(questionnaire);
            return this;
        }

        public Builder setRadio(Radio radio) {
            copyOnWrite();
            ((CreateTicket) this.instance).setRadio(radio);
            return this;
        }

        public Builder setScenarioId(int i) {
            copyOnWrite();
            ((CreateTicket) this.instance).setScenarioId(i);
            return this;
        }

        public Builder setScenarioVersion(int i) {
            copyOnWrite();
            ((CreateTicket) this.instance).setScenarioVersion(i);
            return this;
        }

        public Builder setTicketId(String str) {
            copyOnWrite();
            ((CreateTicket) this.instance).setTicketId(str);
            return this;
        }

        public Builder setTicketIdBytes(ByteString byteString) {
            copyOnWrite();
            ((CreateTicket) this.instance).setTicketIdBytes(byteString);
            return this;
        }

        public Builder setTimestamp(int i) {
            copyOnWrite();
            ((CreateTicket) this.instance).setTimestamp(i);
            return this;
        }

        private Builder() {
            super(CreateTicket.DEFAULT_INSTANCE);
        }

        public Builder addAttachments(int i, Attachment attachment) {
            copyOnWrite();
            ((CreateTicket) this.instance).addAttachments(i, attachment);
            return this;
        }

        public Builder setAttachments(int i, Attachment.Builder builder) {
            copyOnWrite();
            ((CreateTicket) this.instance).setAttachments(i, builder.build());
            return this;
        }

        public Builder setCampaignId(Int32Value.Builder builder) {
            copyOnWrite();
            ((CreateTicket) this.instance).setCampaignId(builder.build());
            return this;
        }

        public Builder setPosition(Position.Builder builder) {
            copyOnWrite();
            ((CreateTicket) this.instance).setPosition(builder.build());
            return this;
        }

        public Builder setQuestionnaire(Questionnaire.Builder builder) {
            copyOnWrite();
            ((CreateTicket) this.instance).setQuestionnaire(builder.build());
            return this;
        }

        public Builder setRadio(Radio.Builder builder) {
            copyOnWrite();
            ((CreateTicket) this.instance).setRadio(builder.build());
            return this;
        }

        public Builder addAttachments(Attachment.Builder builder) {
            copyOnWrite();
            ((CreateTicket) this.instance).addAttachments(builder.build());
            return this;
        }

        public Builder addAttachments(int i, Attachment.Builder builder) {
            copyOnWrite();
            ((CreateTicket) this.instance).addAttachments(i, builder.build());
            return this;
        }
    }

    public static CreateTicket parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (CreateTicket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static Builder newBuilder(CreateTicket createTicket) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(createTicket);
    }

    public static CreateTicket parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (CreateTicket) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    private void addAttachments(int i, Attachment attachment) {
        attachment.getClass();
        ensureAttachmentsIsMutable();
        this.attachments_.add(i, attachment);
    }

    public static CreateTicket parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (CreateTicket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static CreateTicket parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (CreateTicket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static CreateTicket parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (CreateTicket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static CreateTicket parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (CreateTicket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
    }

    public static CreateTicket parseFrom(InputStream inputStream) throws IOException {
        return (CreateTicket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static CreateTicket parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (CreateTicket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static CreateTicket parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (CreateTicket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static CreateTicket parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (CreateTicket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(CreateTicket.class, DEFAULT_INSTANCE);
    }
}
