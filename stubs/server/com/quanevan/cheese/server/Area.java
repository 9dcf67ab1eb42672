package com.quanevan.cheese.server;

/**
 * One area of the stand-in API. A subclass has a no-arg constructor and registers its endpoints in
 * routes(); each endpoint returns the envelope's data (any object, turned into JSON) or throws a
 * Reply.
 */
public abstract class Area {

    public interface Endpoint {
        Object handle(Call call);
    }

    protected StandInServer server;

    final void attach(StandInServer server) {
        this.server = server;
        routes();
    }

    /**
     * Calls route(path, endpoint) once for each path this area answers, as written in the app's
     * service (e.g. "login/do-login"); GET and POST are both accepted.
     */
    protected abstract void routes();

    protected final void route(String path, Endpoint endpoint) {
        server.route(path, endpoint);
    }

    protected final Accounts accounts() {
        return server.accounts();
    }
}
