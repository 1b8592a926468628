// Stands in for: the backend's chat endpoints (api.backend.example/api/...).
package stubs.backend;

/** Routes of this area, registered by Backend at start. */
final class ChatRoutes {
    static void register(Backend backend) {
    }
}
