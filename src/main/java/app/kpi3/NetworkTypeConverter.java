package app.kpi3;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;

public abstract class NetworkTypeConverter {

    /**
     * Returns the key of the given network type. When the mobile type is IWLAN,
     * the key is derived from the radio category of the network type instead.
     */
    public static int convertNetworkType(EQNetworkType type, Integer mobileType) {
        // The null check must come first, because comparing with the int key unboxes mobileType
        // and would throw on null. When the type is not IWLAN, the key is returned unchanged.
        if (mobileType != null && mobileType == EQNetworkType.IWLAN.getKey()) {
            switch (EnumMappers.RatMapper.toRatCategory(type.getKey())) {
                case 1:
                    return EnumMappers.NetworkTypeMapper.generationToCode(EQNetworkGeneration.NORM_2G);
                case 2:
                    return EnumMappers.NetworkTypeMapper.generationToCode(EQNetworkGeneration.NORM_3G);
                case 3:
                    return EnumMappers.NetworkTypeMapper.generationToCode(EQNetworkGeneration.NORM_4G);
                case 4:
                    return EnumMappers.NetworkTypeMapper.generationToCode(EQNetworkGeneration.NORM_5G);
                default:
                    return EnumMappers.NetworkTypeMapper.generationToCode(EQNetworkGeneration.UNKNOWN);
            }
        } else {
            return type.getKey();
        }
    }
}
