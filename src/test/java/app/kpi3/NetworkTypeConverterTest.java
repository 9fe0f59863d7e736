package app.kpi3;

import static org.junit.Assert.assertEquals;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;

import org.junit.Test;

/**
 * Over IWLAN the network type is reported as the code of its generation, as for every radio category.
 */
public class NetworkTypeConverterTest {

    @Test
    public void lteOverIwlanGivesTheFourthGenerationCode() {
        assertEquals(EnumMappers.NetworkTypeMapper.generationToCode(EQNetworkGeneration.NORM_4G),
                NetworkTypeConverter.convertNetworkType(EQNetworkType.LTE, EQNetworkType.IWLAN.getKey()));
    }
}
