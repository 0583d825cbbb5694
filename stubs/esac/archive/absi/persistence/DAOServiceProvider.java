/*
 * Stand-in for the outside persistence framework (esac.archive.absi), which cannot be had here.
 * It holds only the members that the NPSA code calls.
 */
package esac.archive.absi.persistence;

/**
 * Hands out the DAO service that the application registered. Callers cast it to the service
 * interface they need, such as INpsaDAOService.
 */
public final class DAOServiceProvider {

	private static Object daoService;

	private DAOServiceProvider() {
	}

	/**
	 * Returns the registered DAO service, or null if none has been registered.
	 */
	public static Object getDaoService() {
		return daoService;
	}

	/**
	 * Registers the DAO service that getDaoService hands out from then on.
	 */
	public static void setDaoService(Object service) {
		daoService = service;
	}
}
