// Stand-in for Dagger's Factory that SchedulerFactory implements.
package factory;

import provider.Provider;

public interface Factory<T> extends Provider<T> {
}
