package zenvevel.internal.system;

/** Utility class for application. */
public class Application {

	/**
	 * Has no fields, so the constructor does nothing.
	 */
	public Application() {

	}
}
