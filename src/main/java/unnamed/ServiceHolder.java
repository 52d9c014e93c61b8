/*
 * Wraps one Service instance so it can be passed as a ServiceProvider.
 */
package unnamed;

public final class ServiceHolder implements ServiceProvider {
    public final Service service;

    public ServiceHolder(Service service) {
        this.service = service;
    }
}
