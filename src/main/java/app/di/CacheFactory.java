/*
 * Supplies Cache objects for dependency injection from nine inputs. Seven providers come through
 * the constructor. The two dispatcher slots are both filled from MainDispatcher.Holder.INSTANCE
 * rather than from arguments, and each get() call pulls a fresh value from every provider before
 * constructing a Cache.
 */
package app.di;

import android.app.Application;

import config.ClientConfig;

import di.providers.ApiClient;
import di.providers.DialogConfig;
import di.providers.DispatcherProvider;
import di.providers.MainDispatcher;
import di.providers.NetworkMonitor;
import di.providers.PreferencesStore;
import di.providers.Repository;

import javax.inject.Provider;

import java.util.Map;

/**
 * Implements the raw Provider type, so get() returns Object and callers must cast the result to
 * Cache.
 */
public final class CacheFactory implements Provider {
  public final Provider<ClientConfig> serviceProvider;

  public final Provider<Map<String, Provider<DialogConfig>>> handlersProvider;

  public final Provider<Repository> repositoryProvider;

  public final Provider<DispatcherProvider> ioDispatcherProvider;

  public final Provider<DispatcherProvider> mainDispatcherProvider;

  public final Provider<ApiClient> apiProvider;

  public final Provider<Application> applicationProvider;

  public final Provider<PreferencesStore> preferencesProvider;

  public final Provider<NetworkMonitor> networkProvider;

  public CacheFactory(Provider<ClientConfig> serviceProvider,
      Provider<Map<String, Provider<DialogConfig>>> handlersProvider,
      Provider<Repository> repositoryProvider, Provider<ApiClient> apiProvider,
      Provider<Application> applicationProvider, Provider<PreferencesStore> preferencesProvider,
      Provider<NetworkMonitor> networkProvider) {
    this.serviceProvider = serviceProvider;
    this.handlersProvider = handlersProvider;
    this.repositoryProvider = repositoryProvider;
    // Both dispatcher fields reference the same MainDispatcher.Holder.INSTANCE, so the Cache
    // receives that provider's results in both dispatcher positions.
    this.ioDispatcherProvider = MainDispatcher.Holder.INSTANCE;
    this.mainDispatcherProvider = this.ioDispatcherProvider;
    this.apiProvider = apiProvider;
    this.applicationProvider = applicationProvider;
    this.preferencesProvider = preferencesProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public final Object get() {
    // Each call constructs a new Cache, calling get() on all nine providers in argument order.
    // Whether the arguments are shared instances depends on those providers.
    return new Cache(serviceProvider.get(), handlersProvider.get(), repositoryProvider.get(), ioDispatcherProvider.get(), mainDispatcherProvider.get(), apiProvider.get(), applicationProvider.get(), preferencesProvider.get(), networkProvider.get());
  }
}
