// Stands in for: the backend's account endpoints (api.backend.example/api/...).
package stubs.backend;

/** Routes of this area, registered by Backend at start. */
final class AccountRoutes {
    static void register(Backend backend) {
    }
}
