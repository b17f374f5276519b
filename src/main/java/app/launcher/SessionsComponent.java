/*
 * Wires the session feature's dependency graph from one ContextModule. The constructor builds each
 * factory from the providers created before it, wraps it in CachingProvider so each binding yields
 * one instance per component, and stores it in a public field. Controller and Manager are needed
 * by bindings they themselves depend on. Empty DelegatingProviders are therefore handed out first
 * and given their targets once the real factories exist. By the end of the constructor every field
 * is set and both delegates are bound.
 */
package app.launcher;

import android.content.Context;

import java.util.concurrent.Executor;

public final class SessionsComponent {
  /**
   * The module the context provider is built from, kept as given.
   */
  public final ContextModule contextModule;
  /**
   * The constructor fills each field below once; they are public and non-final, so replacing one
   * later does not reach factories that already captured the old provider.
   */
  public Provider<Context> contextProvider;
  public Provider<AppInfo> appInfoProvider;
  public Provider<ServiceClient> serviceClientProvider;
  public Provider<StateRegistry> stateRegistryProvider;
  public Provider<LocalStore> localStoreProvider;
  public Provider<String> nameProvider;
  public Provider<Controller> controllerProvider;
  public Provider<Executor> executorProvider;
  public Provider<Repository> repositoryProvider;
  public Provider<Manager> managerProvider;
  public Provider<Updater> updaterProvider;
  public Provider<Reader> readerProvider;
  public Provider<Writer> writerProvider;
  public Provider<Loader> loaderProvider;
  public Provider<Validator> validatorProvider;
  public Provider<Notifier> notifierProvider;
  public Provider<EventHandler> eventHandlerProvider;
  public Provider<Processor> processorProvider;
  public Provider<Config> configProvider;
  public Provider<Cache> cacheProvider;
  /**
   * A second Executor binding of the same type; only the field tells the two apart, so passing one
   * where the other is expected still compiles.
   */
  public Provider<Executor> secondaryExecutorProvider;
  public Provider<Session> sessionProvider;
  public Provider<Storage> storageProvider;
  public Provider<Coordinator> coordinatorProvider;

  /**
   * Builds the whole provider graph once, in dependency order: each factory is created only after
   * every provider it takes has been assigned, so moving a block above its inputs passes null into
   * that factory.
   */
  public SessionsComponent(ContextModule contextModule) {
    this.contextModule = contextModule;
    // Unlike the other bindings, the context provider is not wrapped in CachingProvider, so each
    // get goes straight to ContextProvider.
    ContextProvider contextFactory = (ContextProvider) (contextProvider = new ContextProvider(contextModule));
    // AppInfoFactory receives the raw ContextProvider, the same object stored in contextProvider.
    Provider appInfo = new AppInfoFactory(contextFactory);
    // Read but never used later in this constructor.
    Object uninitialized = CachingProvider.UNINITIALIZED;
    // Every binding is wrapped in CachingProvider unless it already is one, so each provider below
    // yields one shared instance per component and a provider is never wrapped twice.
    if (!(appInfo instanceof CachingProvider)) {
      // Example: for a plain AppInfoFactory the test is true and appInfo becomes a CachingProvider
      // around it; if the factory already were a CachingProvider, it would be stored as is.
      appInfo = new CachingProvider<>(appInfo);
    }
    appInfoProvider = appInfo;
    // Each numbered local is just a read of a field right before use; context1 through context8
    // all hold the same ContextProvider.
    Provider<Context> context1 = contextProvider;
    // ServiceClient is built from the context and the cached AppInfo, and it is wrapped, so every
    // factory given serviceClientProvider shares one ServiceClient.
    Provider serviceClient = new ServiceClientFactory(context1, appInfo);
    // This ternary form and the if form used elsewhere do the same wrapping.
    serviceClientProvider = !(serviceClient instanceof CachingProvider) ? new CachingProvider<>(serviceClient) : serviceClient;
    // Stateless factory singleton; the caching wrapper still makes one StateRegistry shared by
    // LocalStore, Repository, Updater, Loader, Manager, Session and Coordinator.
    Provider stateRegistry = StateRegistryFactory.INSTANCE;
    if (!(stateRegistry instanceof CachingProvider)) {
      stateRegistry = new CachingProvider<>(stateRegistry);
    }
    this.stateRegistryProvider = stateRegistry;
    Provider<Context> context2 = contextProvider;
    // LocalStore needs StateRegistry, which is why StateRegistry is wired before it.
    Provider localStore = new LocalStoreFactory(context2, stateRegistry);
    localStoreProvider = !(localStore instanceof CachingProvider) ? new CachingProvider<>(localStore) : localStore;
    Provider<Context> context3 = contextProvider;
    // The String binding depends only on the context; SessionFactory is its only consumer here.
    Provider name = new NameFactory(context3);
    this.nameProvider = !(name instanceof CachingProvider) ? new CachingProvider<>(name)
        : name;
    // Controller and Manager are bound later through delegates to break dependency cycles.
    controllerProvider = new DelegatingProvider<>();
    // The primary executor; SecondaryExecutorFactory below yields a separate binding, and Manager
    // takes both.
    Provider executor = ExecutorFactory.INSTANCE;
    // The factory singleton is shared across components, but each component wraps it in its own
    // CachingProvider, so each component caches its own Executor.
    if (!(executor instanceof CachingProvider)) {
      executor = new CachingProvider<>(executor);
    }
    this.executorProvider = executor;
    Provider<ServiceClient> serviceClient1 = serviceClientProvider;
    // controller1 is the still-empty Controller delegate; RepositoryFactory receives it now, and
    // it gains a target only after ControllerFactory is built near the end.
    Provider<Controller> controller1 = controllerProvider;
    Provider<StateRegistry> stateRegistry1 = this.stateRegistryProvider;
    // RepositoryFactory gets the wrapped executor local, the same object stored in
    // executorProvider.
    Provider repository = new RepositoryFactory(serviceClient1, controller1, stateRegistry1, executor);
    repositoryProvider = !(repository instanceof CachingProvider) ? new CachingProvider<>(repository) : repository;
    // The manager delegate is created empty here so Updater can take it before ManagerFactory
    // exists; it is filled further down, and calling get on it before then has no target.
    DelegatingProvider managerDelegate = (DelegatingProvider) (this.managerProvider = new DelegatingProvider<>());
    Provider<ServiceClient> serviceClient2 = serviceClientProvider;
    Provider<Controller> controller2 = controllerProvider;
    Provider<StateRegistry> stateRegistry2 = this.stateRegistryProvider;
    // Updater receives the raw managerDelegate, the same object held in managerProvider, so
    // binding it later also reaches Updater.
    Provider updater = new UpdaterFactory(serviceClient2, controller2, managerDelegate, stateRegistry2);
    this.updaterProvider = !(updater instanceof CachingProvider)
        ? new CachingProvider<>(updater) : updater;
    Provider<ServiceClient> serviceClient3 = serviceClientProvider;
    // Reader and Writer depend only on the ServiceClient.
    Provider reader = new ReaderFactory(serviceClient3);
    this.readerProvider = !(reader instanceof CachingProvider)
        ? new CachingProvider<>(reader) : reader;
    Provider<ServiceClient> serviceClient4 = serviceClientProvider;
    Provider writer = new WriterFactory(serviceClient4);
    writerProvider = !(writer instanceof CachingProvider) ? new CachingProvider<>(writer)
        : writer;
    Provider<ServiceClient> serviceClient5 = serviceClientProvider;
    Provider<Controller> controller3 = controllerProvider;
    Provider<Repository> repository1 = repositoryProvider;
    Provider<Executor> executor1 = this.executorProvider;
    Provider<StateRegistry> stateRegistry3 = this.stateRegistryProvider;
    // Loader needs Repository, so it must come after RepositoryFactory; it takes the cached
    // repositoryProvider and so shares one Repository.
    Provider loader = new LoaderFactory(serviceClient5, controller3, repository1, executor1,
        stateRegistry3);
    this.loaderProvider = !(loader instanceof CachingProvider) ? new CachingProvider<>(loader)
        : loader;
    Provider<ServiceClient> serviceClient6 = serviceClientProvider;
    Provider<Controller> controller4 = controllerProvider;
    // Validator also receives the Controller delegate while it is still unbound.
    Provider validator = new ValidatorFactory(serviceClient6, controller4);
    validatorProvider = !(validator instanceof CachingProvider) ? new CachingProvider<>(validator)
        : validator;
    Provider<Controller> controller5 = controllerProvider;
    // Notifier depends only on Controller, which is still unbound at this point.
    Provider notifier = new NotifierFactory(controller5);
    if (!(notifier instanceof CachingProvider)) {
      notifier = new CachingProvider<>(notifier);
    }
    notifierProvider = notifier;
    Provider<Repository> repository2 = repositoryProvider;
    Provider<ServiceClient> serviceClient7 = serviceClientProvider;
    // Gets the already-wrapped notifier, so EventHandler shares the one cached Notifier instead of
    // a fresh one.
    EventHandlerFactory eventHandlerFactory = new EventHandlerFactory(repository2, serviceClient7, notifier);
    // Declared as a plain Provider so either branch's value can be stored in it.
    Provider eventHandler;
    // The cast to Object lets the instanceof test compile even if the factory's declared type
    // cannot be a CachingProvider; in that case the else branch always runs.
    if ((Object) eventHandlerFactory instanceof CachingProvider) {
      eventHandler = eventHandlerFactory;
    } else {
      // Either branch leaves a CachingProvider in eventHandler, because the first branch runs only
      // when the factory already is one.
      eventHandler = new CachingProvider<>(eventHandlerFactory);
    }
    eventHandlerProvider = eventHandler;
    Provider<Repository> repository3 = repositoryProvider;
    Provider<Controller> controller6 = controllerProvider;
    Provider<Updater> updater1 = this.updaterProvider;
    Provider<Reader> reader1 = this.readerProvider;
    Provider<Writer> writer1 = writerProvider;
    Provider<Loader> loader1 = this.loaderProvider;
    Provider<Validator> validator1 = validatorProvider;
    // Takes the cached eventHandler local directly, which is the same object stored in
    // eventHandlerProvider.
    Provider processor = new ProcessorFactory(repository3, controller6, updater1,
        reader1, writer1, loader1, validator1, eventHandler);
    // Processor needs Updater, Reader, Writer, Loader, Validator and EventHandler, so it must
    // follow all six.
    this.processorProvider = !(processor instanceof CachingProvider)
        ? new CachingProvider<>(processor) : processor;
    // Config, Cache and the secondary executor take no inputs; their only ordering rule is that
    // they come before ManagerFactory.
    Provider config = ConfigFactory.INSTANCE;
    this.configProvider = !(config instanceof CachingProvider) ? new CachingProvider<>(config)
        : config;
    Provider cache = CacheFactory.INSTANCE;
    cacheProvider = !(cache instanceof CachingProvider)
        ? new CachingProvider<>(cache) : cache;
    Provider secondaryExecutor = SecondaryExecutorFactory.INSTANCE;
    this.secondaryExecutorProvider = !(secondaryExecutor instanceof CachingProvider)
        ? new CachingProvider<>(secondaryExecutor) : secondaryExecutor;
    // manager1 is the delegate created earlier, read back from managerProvider so it can be bound
    // below.
    Provider<Manager> manager1 = this.managerProvider;
    Provider<Context> context4 = contextProvider;
    Provider<Repository> repository4 = repositoryProvider;
    Provider<Processor> processor1 = this.processorProvider;
    Provider<Controller> controller7 = controllerProvider;
    Provider<StateRegistry> stateRegistry4 = this.stateRegistryProvider;
    Provider<Config> config1 = this.configProvider;
    Provider<Cache> cache1 = cacheProvider;
    Provider<Executor> executor2 = this.executorProvider;
    Provider<Executor> secondaryExecutor1 = this.secondaryExecutorProvider;
    Provider manager = new ManagerFactory(context4, repository4, processor1,
        controller7, stateRegistry4, config1, cache1, executor2, secondaryExecutor1);
    // The result is wrapped before binding, so every holder of the delegate, including Updater,
    // Session and Coordinator, reaches one cached Manager.
    if (!(manager instanceof CachingProvider)) {
      manager = new CachingProvider<>(manager);
    }
    // A delegate may be bound only once; a second binding throws IllegalStateException, so the
    // Manager binding must stay the single assignment of this delegate.
    DelegatingProvider managerDelegate1 = (DelegatingProvider) manager1;
    // Example: the delegate made empty above has had no target set in this constructor, so the
    // check passes and the cached Manager becomes its target, while managerProvider itself stays
    // the delegate.
    if (managerDelegate1.delegate != null) {
      throw new IllegalStateException();
    }
    // From here on the Manager delegate has a target, which SessionFactory below relies on.
    managerDelegate1.delegate = manager;
    Provider<String> name1 = this.nameProvider;
    Provider<Manager> manager2 = this.managerProvider;
    Provider<StateRegistry> stateRegistry5 = this.stateRegistryProvider;
    Provider<Context> context5 = contextProvider;
    Provider<AppInfo> appInfo1 = appInfoProvider;
    Provider<Executor> executor3 = this.executorProvider;
    // Session takes the manager delegate, which is already bound at this point, so Session can
    // resolve Manager.
    Provider session = new SessionFactory(name1, manager2,
        stateRegistry5, context5, appInfo1, executor3);
    // sessionProvider is cached, so ControllerFactory, built next, shares one Session.
    sessionProvider = !(session instanceof CachingProvider) ? new CachingProvider<>(session)
        : session;
    Provider<Controller> controller8 = controllerProvider;
    Provider<Context> context6 = contextProvider;
    Provider<LocalStore> localStore1 = localStoreProvider;
    Provider<Session> session1 = sessionProvider;
    // Controller takes only the context, LocalStore and Session; controller8, read above, is the
    // delegate, not this factory.
    Provider controller = new ControllerFactory(context6, localStore1, session1);
    if (!(controller instanceof CachingProvider)) {
      controller = new CachingProvider<>(controller);
    }
    // Closes the Controller cycle: Repository, Updater, Loader, Validator, Notifier, Processor and
    // Manager all received this same delegate before ControllerFactory could be built, because
    // Controller needs Session, which needs Manager.
    DelegatingProvider controllerDelegate = (DelegatingProvider) controller8;
    // Same single-binding rule as for Manager; binding the Controller delegate twice throws
    // IllegalStateException.
    if (controllerDelegate.delegate != null) {
      throw new IllegalStateException();
    }
    // The target is the cached wrapper, so every holder of the delegate resolves the same
    // Controller.
    controllerDelegate.delegate = controller;
    Provider<Context> context7 = contextProvider;
    // Storage depends only on the context and could sit anywhere before CoordinatorFactory, its
    // only consumer here.
    Provider storage = new StorageFactory(context7);
    this.storageProvider = !(storage instanceof CachingProvider) ? new CachingProvider<>(storage)
        : storage;
    Provider<ServiceClient> serviceClient8 = serviceClientProvider;
    Provider<Controller> controller9 = controllerProvider;
    Provider<Manager> manager3 = this.managerProvider;
    Provider<Storage> storage1 = this.storageProvider;
    Provider<Repository> repository5 = repositoryProvider;
    Provider<StateRegistry> stateRegistry6 = this.stateRegistryProvider;
    Provider<Config> config2 = this.configProvider;
    Provider<Executor> executor4 = this.executorProvider;
    // Coordinator gets both delegates after they are bound, so its Manager and Controller can
    // resolve.
    Provider coordinator = new CoordinatorFactory(serviceClient8, controller9, manager3, storage1,
        repository5, stateRegistry6, config2, executor4);
    if (!(coordinator instanceof CachingProvider)) {
      coordinator = new CachingProvider<>(coordinator);
    }
    coordinatorProvider = coordinator;
    Provider<Context> context8 = contextProvider;
    // The binding factory is constructed only for this type test and is never stored, so nothing
    // outside the constructor can reach it.
    if ((Object) new CoordinatorBindingFactory(coordinator, context8) instanceof CachingProvider) {}
  }
}
