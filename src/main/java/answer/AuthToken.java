package answer;

import com.v3d.equalcore.internal.kpi.enums.EQIpProtocol;

public interface AuthToken {

    Unk__AuthToken__M_setPrivateIpAddress setPrivateIpAddress(String a0);

    Unk__AuthToken__M_setPrivateIpProtocol setPrivateIpProtocol(EQIpProtocol a0);

    Unk__AuthToken__M_setPublicIpAddress setPublicIpAddress(String a0);

    AuthToken fromValue(String a0);

    class Unk__AuthToken__M_setPrivateIpAddress implements java.io.Serializable {
    }

    class Unk__AuthToken__M_setPrivateIpProtocol implements java.io.Serializable {
    }

    class Unk__AuthToken__M_setPublicIpAddress implements java.io.Serializable {
    }

}
