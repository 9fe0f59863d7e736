package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.v3d.equalcore.internal.kpi.part.EQDeviceKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Boot;

/**
 * Adapter to convert provider {@link Boot} into kpi {@link EQDeviceKpiPart} and vice versa; BootKpiPojoAdapter adds the boot cause and the best user technology.
 */
public class BootPartPojoAdapter implements KpiPartProtoAdapter<EQDeviceKpiPart, Boot> {

    /**
     * Never returns null: a null message yields an empty part.
     */
    @Override
    public EQDeviceKpiPart generateKpiFromProtocolBuffer(Boot boot) {
        EQDeviceKpiPart kpiPart = new EQDeviceKpiPart();
        if (boot != null) {
            kpiPart.setDeviceNumberOfSimSlot(ProtocolBufferWrapper.getValue(boot.device_number_of_sim_slot));
            kpiPart.setCurrentSimCount(ProtocolBufferWrapper.getValue(boot.device_current_sim_count));
            kpiPart.setManufacturer(ProtocolBufferWrapper.getValue(boot.device_manufacturer));
            kpiPart.setModel(ProtocolBufferWrapper.getValue(boot.device_model));
            kpiPart.setOsVersion(ProtocolBufferWrapper.getValue(boot.device_os_version));
            kpiPart.setDqaVersionName(ProtocolBufferWrapper.getValue(boot.device_dqa_version_name));
            kpiPart.setDqaType(ProtocolBufferWrapper.getValue(boot.device_dqa_type));
            kpiPart.setSdkVersion(ProtocolBufferWrapper.getValue(boot.device_sdk_version));
            kpiPart.setDeviceIMEI(ProtocolBufferWrapper.getValue(boot.device_imei));
            kpiPart.setOsSdkVersion(ProtocolBufferWrapper.getValue(boot.device_os_sdk_version));
            kpiPart.setFirmware(ProtocolBufferWrapper.getValue(boot.device_firmware));
            kpiPart.setTypeAllocationCode(ProtocolBufferWrapper.getValue(boot.device_type_allocation_code));
            kpiPart.setDeviceUID(ProtocolBufferWrapper.getValue(boot.device_uid));
            kpiPart.setDqaVersionCode(ProtocolBufferWrapper.getValue(boot.device_dqa_version_code));
            kpiPart.setRadioLayerVersion(ProtocolBufferWrapper.getValue(boot.device_radio_layer_version));
            kpiPart.setInternalTotalHddSize(ProtocolBufferWrapper.getValue(boot.device_internal_total_hdd_size));
            kpiPart.setInternalFreeHddSpace(ProtocolBufferWrapper.getValue(boot.device_internal_free_hdd_space));
            kpiPart.setRelativeFreeInternalHddSpace(ProtocolBufferWrapper.getValue(boot.device_relative_free_internal_hdd_space));
            kpiPart.setApplicationName(ProtocolBufferWrapper.getValue(boot.device_application_name));
            kpiPart.setApplicationProvider(ProtocolBufferWrapper.getValue(boot.device_application_provider));
            kpiPart.setConfigVersion(ProtocolBufferWrapper.getValue(boot.device_config_version));
            kpiPart.setRoot(ProtocolBufferWrapper.getValue(boot.device_root));
            kpiPart.setScreenHeight(ProtocolBufferWrapper.getValue(boot.device_screen_height));
            kpiPart.setScreenWidth(ProtocolBufferWrapper.getValue(boot.device_screen_width));
            kpiPart.setScreenDensity(ProtocolBufferWrapper.getValue(boot.device_screen_density));
            kpiPart.setOptIn(ProtocolBufferWrapper.getValue(boot.device_opt_in));
            kpiPart.setPermissions(ProtocolBufferWrapper.getValue(boot.device_permissions));
        }
        return kpiPart;
    }

    /**
     * Returns null for a null part.
     */
    @Override
    public Boot generateProtocolBufferFromKpi(EQDeviceKpiPart kpi) {
        if (kpi == null) {
            return null;
        }
        return new Boot.Builder()
                .device_number_of_sim_slot(ProtocolBufferWrapper.getValue(kpi.getProtoDeviceNumberOfSimSlot()))
                .device_current_sim_count(ProtocolBufferWrapper.getValue(kpi.getCurrentSimCount()))
                .device_manufacturer(ProtocolBufferWrapper.getValue(kpi.getManufacturer()))
                .device_model(ProtocolBufferWrapper.getValue(kpi.getModel()))
                .device_os_version(ProtocolBufferWrapper.getValue(kpi.getOsVersion()))
                .device_dqa_version_name(ProtocolBufferWrapper.getValue(kpi.getDqaVersionName()))
                .device_dqa_type(ProtocolBufferWrapper.getValue(kpi.getDqaType()))
                .device_sdk_version(ProtocolBufferWrapper.getValue(kpi.getSdkVersion()))
                .device_imei(ProtocolBufferWrapper.getValue(kpi.getDeviceIMEI()))
                .device_os_sdk_version(ProtocolBufferWrapper.getValue(kpi.getOsSdkVersion()))
                .device_firmware(ProtocolBufferWrapper.getValue(kpi.getFirmware()))
                .device_type_allocation_code(ProtocolBufferWrapper.getValue(kpi.getTypeAllocationCode()))
                .device_uid(ProtocolBufferWrapper.getValue(kpi.getDeviceUID()))
                .device_dqa_version_code(ProtocolBufferWrapper.getValue(kpi.getDqaVersionCode()))
                .device_radio_layer_version(ProtocolBufferWrapper.getValue(kpi.getRadioLayerVersion()))
                .device_internal_total_hdd_size(ProtocolBufferWrapper.getValue(kpi.getInternalTotalHddSize()))
                .device_internal_free_hdd_space(ProtocolBufferWrapper.getValue(kpi.getInternalFreeHddSpace()))
                .device_relative_free_internal_hdd_space(ProtocolBufferWrapper.getValue(kpi.getRelativeFreeInternalHddSpace()))
                .device_application_name(ProtocolBufferWrapper.getValue(kpi.getApplicationName()))
                .device_application_provider(ProtocolBufferWrapper.getValue(kpi.getApplicationProvider()))
                .device_config_version(ProtocolBufferWrapper.getValue(kpi.getConfigVersion()))
                .device_root(ProtocolBufferWrapper.getValue(kpi.getRoot()))
                .device_screen_height(ProtocolBufferWrapper.getValue(kpi.getScreenHeight()))
                .device_screen_width(ProtocolBufferWrapper.getValue(kpi.getScreenWidth()))
                .device_screen_density(ProtocolBufferWrapper.getValue(kpi.getScreenDensity()))
                .device_opt_in(ProtocolBufferWrapper.getValue(kpi.getOptIn()))
                .device_permissions(ProtocolBufferWrapper.getValue(kpi.getPermissions()))
                .build();
    }
}
