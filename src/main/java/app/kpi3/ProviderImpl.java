/*
 * Exposes an AgreementApi binder stub whose calls are each forwarded to the LevelStore registered
 * as "agreement_manager"; the stub is created once and computeValue keeps returning that instance.
 */
package app.kpi3;

import ticketing.LevelStore;

public class ProviderImpl extends AbstractSupplier {

    class AgreementStub extends AgreementApi.Stub {
        AgreementStub() {
        }

        @Override
        public int getAgreementCount() {
            // Each stub method maps to a differently named store call, e.g. reject calls setLevel
            // and accept calls removeLevel.
            return ProviderImpl.this.lookupAgreementManager().getLevel();
        }

        @Override
        public void reject(int i) {
            ProviderImpl.this.lookupAgreementManager().setLevel(i);
        }

        @Override
        public boolean isEnabled(int i) {
            return ProviderImpl.this.lookupAgreementManager().hasLevel(i);
        }

        @Override
        public void accept(int i) {
            ProviderImpl.this.lookupAgreementManager().removeLevel(i);
        }

        @Override
        public boolean isAccepted(int i) {
            return ProviderImpl.this.lookupAgreementManager().containsLevel(i);
        }

        @Override
        public int getStatus() {
            return ProviderImpl.this.lookupAgreementManager().size();
        }
    }

    public ProviderImpl() {
        this.value = new AgreementStub();
    }

    @Override
    protected Object computeValue() {
        return this.value;
    }

    private LevelStore lookupAgreementManager() {
        // Looked up on every call, not cached; a manager of another type throws
        // ClassCastException.
        return (LevelStore) KernelApi.getManager("agreement_manager");
    }
}
