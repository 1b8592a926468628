// Stands in for: one endpoint of the backend (api.backend.example) or of the token service.
package stubs.backend;

/** Answers one route; the returned object is written as JSON (Gson) with status 200. */
public interface Handler {
    Object handle(Call call) throws Exception;
}
