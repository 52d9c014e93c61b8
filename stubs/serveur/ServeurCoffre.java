/*
 * Stand-in for the vault server ("le serveur du coffre") that the bridge selsabex_pont talks to over
 * HTTP. The real server is not to be had; this one is a small working replacement, JDK only. It listens
 * on the loopback address at the port it is given and keeps its data in the folder it is given, across
 * restarts. The client (the bridge) does all the encryption: this server never sees the password nor the
 * vault key, only a salt, a password verifier, the wrapped vault key, and encrypted blocks and thumbnails.
 *
 * Start:  java -cp target/classes serveur.ServeurCoffre <port> <data folder>
 * Tests:  ServeurCoffre s = ServeurCoffre.demarrer(0, folder); s.port(); ... s.arreter();
 *
 * ---------------------------------------------------------------------------------------------------
 * HTTP API
 * ---------------------------------------------------------------------------------------------------
 * Requests: parameters in the query string or in an application/x-www-form-urlencoded body (POST);
 *   a list is a repeated key (id=a&id=b). PUT bodies are raw bytes (parameters then in the query string).
 *   A missing optional parameter and an empty one are the same.
 * Authenticated calls carry the device token in the header  X-Jeton: <token>  (given by /compte/inscrire).
 *   Each authenticated call updates the device's last-seen date. Token checks, in this order:
 *   no or malformed token -> SESSION; the token's account is unknown -> INCONNU; the token belongs to a
 *   removed device -> RETIRE; the token matches no device -> SESSION.
 * Answers: 200 with JSON (UTF-8), or raw bytes (application/octet-stream) for blocks, thumbnails and the APK.
 * Errors: an HTTP status and the JSON {"code": "...", "texte": "French text a user can read"}. Codes:
 *   MOT_DE_PASSE 403 wrong password verifier     SESSION 401 missing or bad device token
 *   RETIRE 410 this device was removed            INCONNU 404 account unknown
 *   AUCUN 404 no such item (or no such address)   INTERNE 400 bad request / 507 quota or file limit
 *   reached / 500 server fault.                   (COPIE is known to the app but never sent here.)
 * Dates: ISO-8601 UTC strings, e.g. "2024-05-12T10:00:00Z". Dates the client sends (modifie, cree) are
 *   stored and given back as sent; photos are sorted newest first by comparing these strings.
 * Ids: opaque strings. "dossier"/"parent"/"vers" absent or empty = the account's root folder.
 * Paging: curseur (absent = first page) and nombre (page size, default 200); the answer's "suite" is the
 *   next page's curseur, or null on the last page.
 * Item JSON shapes used below:
 *   FICHIER = {"id","nom","dossier","taille" (clear size, as sent),"typeMime","modifie","cree","empreinte"
 *             (SHA-256 of the clear content, as sent),"blocs" (number of encrypted blocks),"tailleBloc"
 *             (as sent, 0 if not),"stocke" (encrypted bytes kept, blocks + thumbnail),"vignette" (bool),
 *             "inscritLe"}
 *   TROUVE  = {"id","dossier" (folder holding it),"nom","chemin" (path of that folder, "/" for the root,
 *             "/Photos/2024"...),"estUnDossier","taille","typeMime" ("" for a folder),"modifie"}
 *   JETE    = TROUVE without "modifie", with "jeteLe" (the date it went to the trash)
 *   PHOTO   = {"id","dossier","nom","taille","typeMime","date" (modifie, else cree, else inscritLe),"vignette"}
 *
 * Public calls (no token)
 *   GET  /sonde                           -> {"serveur":"ServeurCoffre","heure": date}
 *   GET  /compte/sel?email=E              -> {"existe": bool, "sel": string|null}  (the salt to derive keys)
 *   POST /compte/inscrire  email, verificateur, nom (device name), plateforme, modele, protection,
 *                          sel and cle (the wrapped vault key): both needed only when the e-mail is new
 *        -> {"compte","appareil","jeton","sel","cle","nouveau": bool}
 *        First sign-up of an e-mail creates the account with that sel/cle/verifier; a later one with the
 *        right verifier adds a device (sel/cle sent are then ignored). Wrong verifier -> MOT_DE_PASSE.
 *   GET  /version                         -> {"version","fichier","sha256","taille"} or {"version": null}
 *        read from <data>/publie/version.txt (properties: version=..., fichier=<apk name in publie/>,
 *        optional sha256=...; when sha256 is absent it is computed from the file).
 *   GET  /version/apk                     -> the APK bytes (AUCUN when nothing is published)
 *   GET  /telecharger/android/<fichier>   -> the same bytes, asked by the published file's name (the
 *        update site's path: the app's self-update downloads from there); another name -> AUCUN
 *
 * Account and devices (token)
 *   GET  /compte/etat                     -> {"compte","email","appareil","sel","rang"}
 *   POST /compte/deverrouiller  verificateur -> {"sel","cle"}; wrong verifier -> MOT_DE_PASSE
 *   GET  /compte/usage                    -> {"quota","occupe","corbeille","fichiers","fichiersMax",
 *        "listeAttente","rang"}  (bytes: occupe = files in the vault + uploads not yet registered,
 *        corbeille = files in the trash; quota 10 GiB, fichiersMax 100000)
 *   GET  /compte/rang                     -> {"rang"}  (journal rank: grows with every change to the vault)
 *   GET  /appareils                       -> {"appareils":[{"id","nom","plateforme","modele","protection",
 *        "inscritLe","vuLe","courant"}]}  (removed devices are not listed; courant = the caller)
 *   POST /appareils/retirer  appareil     -> {"retire": id}  (may be the caller; its token then answers
 *        RETIRE). Unknown or already removed -> AUCUN.
 *
 * Folders and items (token)
 *   GET  /dossiers?id=D                   -> {"id","nom" (null for the root),"parent","chemin",
 *        "dossiers":[{"id","nom"}],"fichiers":[FICHIER]}  sorted by name; AUCUN if unknown or in the trash
 *   POST /dossiers/creer  parent, nom     -> {"id","nom","parent"}
 *   POST /elements/renommer  id, nom      -> {"id","nom"}
 *   POST /elements/deplacer  vers, id...  -> {"deplaces": n}  (a folder into itself or below -> INTERNE)
 *   POST /elements/jeter  id...           -> {"jetes": n}  (to the trash, dated; an item stays there thirty
 *        days, then its content is erased; what is under a trashed folder goes with it)
 *   GET  /corbeille?curseur&nombre        -> {"elements":[JETE],"suite","dossiersLus"}  newest first
 *   POST /corbeille/restaurer  id...      -> {"restaures": n, "effaces": m}  m = ids whose content was
 *        already erased (or that the server does not know): those do not come back. An item goes back
 *        to its folder, or to the root when that folder is gone or in the trash.
 *   GET  /chercher?requete=Q&dossier&curseur&nombre -> {"trouves":[TROUVE],"suite","dossiersLus"}
 *        folders and files whose name contains Q (case-insensitive), under the folder tree D, or
 *        everywhere when dossier is absent
 *   GET  /photos?dossier&curseur&nombre   -> {"photos":[PHOTO],"suite","dossiersLus"}  images and videos
 *        (typeMime image/* or video/*) under the folder tree, newest first
 *   POST /presents  dossier, then empreinte..., taille..., nom... (parallel lists, same length)
 *        -> {"presents":[bool...]}  one per triple: the folder holds a file with that SHA-256, size and
 *        name (an unknown or trashed folder holds nothing)
 *   GET  /inventaire?dossier&curseur&nombre -> {"trouves":[TROUVE],"suite","dossiersLus"}  every folder
 *        and file of the tree
 *
 * Uploads, in two steps (token)
 *   POST /envois  nom, typeMime, taille, empreinte, modifie, cree, tailleBloc -> {"envoi": id}
 *        (507 INTERNE when the vault is full or at its file limit)
 *   PUT  /envois/bloc?envoi=U&index=I     raw encrypted block  -> {"index","taille"}  (again = replace)
 *   PUT  /envois/vignette?envoi=U         raw encrypted thumbnail -> {"taille"}
 *   POST /envois/inscrire  dossier, envoi...  -> {"fichiers":[{"envoi","id","nom","empreinte"}]}  in the
 *        order given. Registers the uploads as files of the folder. A name already used there by another
 *        file is changed to "nom (2).ext"...; if a file with the same name, size and SHA-256 is already
 *        there, the upload is dropped and that file's line is answered. Unknown upload -> AUCUN (nothing
 *        is registered); blocks not numbered 0..n-1 without a gap -> INTERNE.
 *   POST /envois/abandonner  envoi...     -> {"abandonnes": n}  (unknown ids are skipped)
 *
 * Downloads (token)
 *   GET  /fichiers?id=F                   -> FICHIER  (also while in the trash; AUCUN once erased)
 *   GET  /fichiers/bloc?id=F&index=I      -> raw encrypted block
 *   GET  /fichiers/vignette?id=F          -> raw encrypted thumbnail (AUCUN when none)
 *
 * Data folder: comptes/<account id>/compte.txt (one tab-separated record a line: the account, its
 * devices, items and pending uploads), comptes/<id>/contenu/<file id>/<index>.bloc and vignette,
 * comptes/<id>/envois/<upload id>/..., publie/ (the published APK).
 */
package serveur;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

public final class ServeurCoffre {

    static final long QUOTA = 10L << 30;
    static final long FICHIERS_MAX = 100_000;
    static final long JOURS_EN_CORBEILLE = 30;
    static final int PAGE = 200;

    /** A refusal answered to the client: HTTP status, code and French text. */
    static final class Refus extends RuntimeException {
        final int statut;
        final String code;

        Refus(int statut, String code, String texte) {
            super(texte);
            this.statut = statut;
            this.code = code;
        }
    }

    static final class Compte {
        String id, email, sel, verificateur, cle, cree, racine;
        long rang;
        boolean listeAttente, sale;
        long derniereVisite;
        Path base;
        final Map<String, Appareil> appareils = new LinkedHashMap<>();
        final Map<String, Element> elements = new LinkedHashMap<>();
        final Map<String, Envoi> envois = new LinkedHashMap<>();
    }

    static final class Appareil {
        String id, jeton, nom, plateforme, modele, protection, inscritLe, vuLe;
        boolean retire;
    }

    /** A folder or a file of the vault. */
    static final class Element {
        String id, parent, nom, typeMime, modifie, cree, empreinte, inscritLe, jeteLe;
        boolean dossier, vignette, efface;
        long taille, tailleBloc, stocke;
        int blocs;
    }

    /** An upload not yet registered in a folder; its blocks are files in envois/<id>/. */
    static final class Envoi {
        String id, nom, typeMime, empreinte, modifie, cree, creeLe;
        long taille, tailleBloc, vignette = -1;
        final TreeMap<Integer, Long> blocs = new TreeMap<>();

        long stocke() {
            long n = Math.max(vignette, 0);
            for (long t : blocs.values()) n += t;
            return n;
        }
    }

    record Session(Compte compte, Appareil appareil) {}

    interface Action {
        Object faire(Requete r, Session s) throws IOException;
    }

    private final Path dossier;
    private final HttpServer http;
    private final ExecutorService taches;
    private final SecureRandom hasard = new SecureRandom();
    private final Map<String, Compte> comptes = new HashMap<>();
    private final Map<String, Compte> parEmail = new HashMap<>();
    private final Map<String, Action> routes = new HashMap<>();
    private final Set<String> publiques = Set.of("GET /sonde", "GET /compte/sel", "POST /compte/inscrire",
            "GET /version", "GET /version/apk", "GET /telecharger/android/");

    private ServeurCoffre(int port, Path dossier) throws IOException {
        this.dossier = dossier;
        charger();
        routes.put("GET /sonde", (r, s) -> obj("serveur", "ServeurCoffre", "heure", maintenant()));
        routes.put("GET /compte/sel", this::sel);
        routes.put("POST /compte/inscrire", this::inscrire);
        routes.put("GET /version", this::version);
        routes.put("GET /version/apk", this::apk);
        routes.put("GET /telecharger/android/", (r, s) -> {
            Map.Entry<Properties, Path> v = publie();
            String nom = r.chemin.substring("/telecharger/android/".length());
            if (v == null || !v.getValue().getFileName().toString().equals(nom)) throw new Refus(404, "AUCUN", "Ce fichier n'est pas publié.");
            return Files.readAllBytes(v.getValue());
        });
        routes.put("GET /compte/etat", (r, s) -> obj("compte", s.compte.id, "email", s.compte.email,
                "appareil", s.appareil.id, "sel", s.compte.sel, "rang", s.compte.rang));
        routes.put("POST /compte/deverrouiller", this::deverrouiller);
        routes.put("GET /compte/usage", this::usage);
        routes.put("GET /compte/rang", (r, s) -> obj("rang", s.compte.rang));
        routes.put("GET /appareils", this::appareils);
        routes.put("POST /appareils/retirer", this::retirerAppareil);
        routes.put("GET /dossiers", this::lister);
        routes.put("POST /dossiers/creer", this::creerDossier);
        routes.put("POST /elements/renommer", this::renommer);
        routes.put("POST /elements/deplacer", this::deplacer);
        routes.put("POST /elements/jeter", this::jeter);
        routes.put("GET /corbeille", this::corbeille);
        routes.put("POST /corbeille/restaurer", this::restaurer);
        routes.put("GET /chercher", this::chercher);
        routes.put("GET /photos", this::photos);
        routes.put("POST /presents", this::presents);
        routes.put("GET /inventaire", this::inventaire);
        routes.put("POST /envois", this::creerEnvoi);
        routes.put("PUT /envois/bloc", this::recevoirBloc);
        routes.put("PUT /envois/vignette", this::recevoirVignette);
        routes.put("POST /envois/inscrire", this::inscrireEnvois);
        routes.put("POST /envois/abandonner", this::abandonner);
        routes.put("GET /fichiers", (r, s) -> fichierJson(s.compte, fichier(s.compte, r.requis("id"))));
        routes.put("GET /fichiers/bloc", this::envoyerBloc);
        routes.put("GET /fichiers/vignette", this::envoyerVignette);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        taches = Executors.newFixedThreadPool(4, t -> {
            Thread fil = new Thread(t, "serveur-coffre");
            fil.setDaemon(true);
            return fil;
        });
        http.setExecutor(taches);
        http.createContext("/", this::traiter);
        http.start();
    }

    /** Starts a server on the loopback address; port 0 takes a free port. */
    public static ServeurCoffre demarrer(int port, Path dossier) throws IOException {
        Files.createDirectories(dossier);
        return new ServeurCoffre(port, dossier);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void arreter() {
        http.stop(0);
        taches.shutdownNow();
        synchronized (this) {
            for (Compte c : comptes.values()) {
                if (c.sale) {
                    try {
                        sauver(c);
                    } catch (IOException e) {
                        System.err.println("ServeurCoffre : " + e);
                    }
                }
            }
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("Usage : java -cp target/classes serveur.ServeurCoffre <port> <dossier de données>");
            System.exit(2);
        }
        ServeurCoffre s = demarrer(Integer.parseInt(args[0]), Path.of(args[1]));
        Runtime.getRuntime().addShutdownHook(new Thread(s::arreter));
        System.out.println("Serveur du coffre : http://127.0.0.1:" + s.port() + "/ , données dans " + Path.of(args[1]).toAbsolutePath());
    }

    // ------------------------------------------------------------------------------------------------
    // HTTP plumbing

    /** A request: its method, path, parameters (query string and form body) and raw body for PUT. */
    static final class Requete {
        final String methode, chemin;
        final HttpExchange echange;
        final Map<String, List<String>> params = new HashMap<>();
        byte[] corps = new byte[0];

        Requete(HttpExchange echange) throws IOException {
            this.echange = echange;
            methode = echange.getRequestMethod();
            chemin = echange.getRequestURI().getPath();
            lireParams(echange.getRequestURI().getRawQuery());
            if (!methode.equals("GET")) {
                corps = echange.getRequestBody().readAllBytes();
                String type = echange.getRequestHeaders().getFirst("Content-Type");
                if (methode.equals("POST") && (type == null || type.contains("x-www-form-urlencoded"))) {
                    lireParams(new String(corps, StandardCharsets.UTF_8));
                }
            }
        }

        private void lireParams(String texte) {
            if (texte == null || texte.isEmpty()) return;
            for (String paire : texte.split("&")) {
                if (paire.isEmpty()) continue;
                int egal = paire.indexOf('=');
                String cle = URLDecoder.decode(egal < 0 ? paire : paire.substring(0, egal), StandardCharsets.UTF_8);
                String valeur = egal < 0 ? "" : URLDecoder.decode(paire.substring(egal + 1), StandardCharsets.UTF_8);
                params.computeIfAbsent(cle, k -> new ArrayList<>()).add(valeur);
            }
        }

        /** The parameter's value, or null when it is absent or empty. */
        String un(String cle) {
            List<String> v = params.get(cle);
            return v == null || v.isEmpty() || v.get(0).isEmpty() ? null : v.get(0);
        }

        String requis(String cle) {
            String v = un(cle);
            if (v == null) throw new Refus(400, "INTERNE", "Requête incomplète : le paramètre « " + cle + " » manque.");
            return v;
        }

        List<String> tous(String cle) {
            return params.getOrDefault(cle, List.of());
        }

        long entier(String cle, long defaut) {
            String v = un(cle);
            if (v == null) return defaut;
            try {
                return Long.parseLong(v);
            } catch (NumberFormatException e) {
                throw new Refus(400, "INTERNE", "Requête invalide : le paramètre « " + cle + " » n'est pas un nombre.");
            }
        }
    }

    private void traiter(HttpExchange echange) {
        try {
            int statut = 200;
            byte[] sortie;
            String type = "application/json; charset=utf-8";
            try {
                Requete r = new Requete(echange);
                String route = r.methode + " " + r.chemin;
                if (route.startsWith("GET /telecharger/android/")) route = "GET /telecharger/android/";
                Action action = routes.get(route);
                if (action == null) throw new Refus(404, "AUCUN", "Cette adresse n'existe pas sur le serveur du coffre.");
                Object resultat;
                synchronized (this) {
                    resultat = action.faire(r, publiques.contains(route) ? null : authentifier(r));
                }
                if (resultat instanceof byte[] octets) {
                    sortie = octets;
                    type = "application/octet-stream";
                } else {
                    sortie = json(resultat).getBytes(StandardCharsets.UTF_8);
                }
            } catch (Refus e) {
                statut = e.statut;
                sortie = json(obj("code", e.code, "texte", e.getMessage())).getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
                statut = 500;
                sortie = json(obj("code", "INTERNE", "texte",
                        "Le serveur du coffre a rencontré une erreur. Réessayez plus tard.")).getBytes(StandardCharsets.UTF_8);
            }
            echange.getResponseHeaders().set("Content-Type", type);
            echange.sendResponseHeaders(statut, sortie.length == 0 ? -1 : sortie.length);
            if (sortie.length > 0) echange.getResponseBody().write(sortie);
        } catch (IOException e) {
            // The client went away; nothing to answer.
        } finally {
            echange.close();
        }
    }

    private Session authentifier(Requete r) throws IOException {
        String jeton = r.echange.getRequestHeaders().getFirst("X-Jeton");
        int point = jeton == null ? -1 : jeton.indexOf('.');
        if (point <= 0) throw new Refus(401, "SESSION", "Cet appareil n'est pas connecté au coffre. Inscrivez-le de nouveau.");
        Compte c = comptes.get(jeton.substring(0, point));
        if (c == null) throw new Refus(404, "INCONNU", "Le serveur ne connaît pas ce compte : il a peut-être été supprimé.");
        String empreinte = sha256(jeton.substring(point + 1));
        for (Appareil a : c.appareils.values()) {
            if (!MessageDigest.isEqual(a.jeton.getBytes(StandardCharsets.UTF_8), empreinte.getBytes(StandardCharsets.UTF_8))) continue;
            if (a.retire) throw new Refus(410, "RETIRE", "Cet appareil a été retiré de votre compte.");
            String avant = a.vuLe;
            a.vuLe = maintenant();
            if (avant == null || Instant.parse(avant).plusSeconds(60).isBefore(Instant.parse(a.vuLe))) sauver(c);
            else c.sale = true;
            purger(c);
            return new Session(c, a);
        }
        throw new Refus(401, "SESSION", "La session de cet appareil n'est plus valable. Inscrivez-le de nouveau.");
    }

    // ------------------------------------------------------------------------------------------------
    // Account, devices, usage, published version

    private Object sel(Requete r, Session s) {
        Compte c = parEmail.get(normaliser(r.requis("email")));
        return obj("existe", c != null, "sel", c == null ? null : c.sel);
    }

    private Object inscrire(Requete r, Session s) throws IOException {
        String email = normaliser(r.requis("email"));
        if (!email.contains("@")) throw new Refus(400, "INTERNE", "Cette adresse e-mail n'est pas valable.");
        String verificateur = r.requis("verificateur");
        Compte c = parEmail.get(email);
        boolean nouveau = c == null;
        if (nouveau) {
            c = new Compte();
            c.id = aleatoire(12);
            c.email = email;
            c.sel = r.requis("sel");
            c.cle = r.requis("cle");
            c.verificateur = sha256(verificateur);
            c.cree = maintenant();
            c.base = dossier.resolve("comptes").resolve(c.id);
            Element racine = new Element();
            racine.id = aleatoire(12);
            racine.dossier = true;
            racine.inscritLe = c.cree;
            c.racine = racine.id;
            c.elements.put(racine.id, racine);
            comptes.put(c.id, c);
            parEmail.put(email, c);
        } else {
            verifier(c, verificateur);
        }
        Appareil a = new Appareil();
        a.id = aleatoire(8);
        String secret = aleatoire(24);
        a.jeton = sha256(secret);
        a.nom = r.un("nom") == null ? "Appareil" : r.un("nom");
        a.plateforme = r.un("plateforme") == null ? "" : r.un("plateforme");
        a.modele = r.un("modele");
        a.protection = r.un("protection");
        a.inscritLe = a.vuLe = maintenant();
        c.appareils.put(a.id, a);
        sauver(c);
        return obj("compte", c.id, "appareil", a.id, "jeton", c.id + "." + secret, "sel", c.sel, "cle", c.cle,
                "nouveau", nouveau);
    }

    private void verifier(Compte c, String verificateur) {
        if (!MessageDigest.isEqual(c.verificateur.getBytes(StandardCharsets.UTF_8),
                sha256(verificateur).getBytes(StandardCharsets.UTF_8))) {
            throw new Refus(403, "MOT_DE_PASSE", "Ce mot de passe n'est pas celui du compte.");
        }
    }

    private Object deverrouiller(Requete r, Session s) {
        verifier(s.compte, r.requis("verificateur"));
        return obj("sel", s.compte.sel, "cle", s.compte.cle);
    }

    /** [bytes in the vault and in uploads, bytes in the trash, file count]. */
    private long[] occupation(Compte c) {
        long[] u = new long[3];
        for (Element e : c.elements.values()) {
            if (e.dossier || e.efface) continue;
            u[visible(c, e) ? 0 : 1] += e.stocke;
            u[2]++;
        }
        for (Envoi v : c.envois.values()) u[0] += v.stocke();
        return u;
    }

    private Object usage(Requete r, Session s) {
        long[] u = occupation(s.compte);
        return obj("quota", QUOTA, "occupe", u[0], "corbeille", u[1], "fichiers", u[2], "fichiersMax", FICHIERS_MAX,
                "listeAttente", s.compte.listeAttente, "rang", s.compte.rang);
    }

    private void verifierPlace(Compte c, long ajout, int fichiers) {
        long[] u = occupation(c);
        if (u[0] + u[1] + ajout > QUOTA) {
            throw new Refus(507, "INTERNE", "Votre coffre est plein (" + (QUOTA >> 30)
                    + " Go). Videz la corbeille ou supprimez des fichiers pour faire de la place.");
        }
        if (u[2] + c.envois.size() + fichiers > FICHIERS_MAX) {
            throw new Refus(507, "INTERNE", "Votre coffre a atteint sa limite de " + FICHIERS_MAX
                    + " fichiers. Supprimez-en pour en ajouter d'autres.");
        }
    }

    private Object appareils(Requete r, Session s) {
        List<Object> liste = new ArrayList<>();
        for (Appareil a : s.compte.appareils.values()) {
            if (a.retire) continue;
            liste.add(obj("id", a.id, "nom", a.nom, "plateforme", a.plateforme, "modele", a.modele,
                    "protection", a.protection, "inscritLe", a.inscritLe, "vuLe", a.vuLe, "courant", a == s.appareil));
        }
        return obj("appareils", liste);
    }

    private Object retirerAppareil(Requete r, Session s) throws IOException {
        Appareil a = s.compte.appareils.get(r.requis("appareil"));
        if (a == null || a.retire) throw new Refus(404, "AUCUN", "Cet appareil ne fait pas partie du compte.");
        a.retire = true;
        sauver(s.compte);
        return obj("retire", a.id);
    }

    /** The published version's properties and APK file, or null when nothing is published. */
    private Map.Entry<Properties, Path> publie() throws IOException {
        Path dir = dossier.resolve("publie");
        Path texte = dir.resolve("version.txt");
        if (!Files.isRegularFile(texte)) return null;
        Properties p = new Properties();
        try (Reader in = Files.newBufferedReader(texte, StandardCharsets.UTF_8)) {
            p.load(in);
        }
        String nom = p.getProperty("fichier");
        if (nom == null) {
            try (DirectoryStream<Path> apks = Files.newDirectoryStream(dir, "*.apk")) {
                for (Path apk : apks) nom = apk.getFileName().toString();
            }
        }
        if (p.getProperty("version") == null || nom == null) return null;
        Path apk = dir.resolve(nom);
        return Files.isRegularFile(apk) ? Map.entry(p, apk) : null;
    }

    private Object version(Requete r, Session s) throws IOException {
        Map.Entry<Properties, Path> v = publie();
        if (v == null) return obj("version", null);
        String empreinte = v.getKey().getProperty("sha256");
        if (empreinte == null) {
            MessageDigest md = digest();
            try (var in = Files.newInputStream(v.getValue())) {
                byte[] tampon = new byte[1 << 16];
                for (int n; (n = in.read(tampon)) > 0; ) md.update(tampon, 0, n);
            }
            empreinte = HexFormat.of().formatHex(md.digest());
        }
        return obj("version", v.getKey().getProperty("version").trim(), "fichier", v.getValue().getFileName().toString(), "sha256", empreinte.trim(),
                "taille", Files.size(v.getValue()));
    }

    private Object apk(Requete r, Session s) throws IOException {
        Map.Entry<Properties, Path> v = publie();
        if (v == null) throw new Refus(404, "AUCUN", "Aucune version de l'application n'est publiée.");
        return Files.readAllBytes(v.getValue());
    }

    // ------------------------------------------------------------------------------------------------
    // Folders and items

    /** In the vault: not erased, and neither it nor a folder above it is in the trash. */
    private static boolean visible(Compte c, Element e) {
        for (Element x = e; x != null; x = x.parent == null ? null : c.elements.get(x.parent)) {
            if (x.jeteLe != null || x.efface) return false;
        }
        return true;
    }

    private Element element(Compte c, String id) {
        Element e = id == null ? null : c.elements.get(id);
        if (e == null || e.efface) throw new Refus(404, "AUCUN", "Cet élément n'existe plus dans votre coffre.");
        return e;
    }

    /** A folder in the vault; null or empty = the root. */
    private Element dossierVisible(Compte c, String id) {
        Element e = c.elements.get(id == null ? c.racine : id);
        if (e == null || !e.dossier || !visible(c, e)) {
            throw new Refus(404, "AUCUN", "Ce dossier n'existe pas ou a été mis à la corbeille.");
        }
        return e;
    }

    private Element fichier(Compte c, String id) {
        Element e = element(c, id);
        if (e.dossier) throw new Refus(404, "AUCUN", "Cet élément est un dossier, pas un fichier.");
        return e;
    }

    private Element pasLaRacine(Compte c, String id) {
        Element e = element(c, id);
        if (e.id.equals(c.racine)) throw new Refus(400, "INTERNE", "Le dossier racine du coffre ne peut pas changer.");
        return e;
    }

    private static String nomValable(String nom) {
        nom = nom.strip();
        if (nom.isEmpty() || nom.contains("/")) throw new Refus(400, "INTERNE", "Ce nom n'est pas valable : « " + nom + " ».");
        return nom;
    }

    /** The items in the vault, by folder, sorted by name. */
    private static Map<String, List<Element>> enfants(Compte c) {
        Map<String, List<Element>> enfants = new HashMap<>();
        for (Element e : c.elements.values()) {
            if (e.parent != null && !e.efface && e.jeteLe == null) enfants.computeIfAbsent(e.parent, k -> new ArrayList<>()).add(e);
        }
        Comparator<Element> ordre = Comparator.comparing((Element e) -> e.nom.toLowerCase(Locale.ROOT)).thenComparing(e -> e.id);
        for (List<Element> l : enfants.values()) l.sort(ordre);
        return enfants;
    }

    /** Everything in the tree under folder d, breadth-first; lus[0] counts the folders read. */
    private static List<Element> arbre(Compte c, Element d, int[] lus) {
        Map<String, List<Element>> enfants = enfants(c);
        List<Element> tout = new ArrayList<>();
        Deque<Element> file = new ArrayDeque<>(List.of(d));
        while (!file.isEmpty()) {
            lus[0]++;
            for (Element e : enfants.getOrDefault(file.poll().id, List.of())) {
                tout.add(e);
                if (e.dossier) file.add(e);
            }
        }
        return tout;
    }

    /** The path of folder d: "/" for the root, "/Photos/2024"... */
    private static String chemin(Compte c, Element d) {
        StringBuilder sb = new StringBuilder();
        for (Element x = d; x != null && x.parent != null; x = c.elements.get(x.parent)) sb.insert(0, "/" + x.nom);
        return sb.length() == 0 ? "/" : sb.toString();
    }

    private static Map<String, Object> fichierJson(Compte c, Element e) {
        return obj("id", e.id, "nom", e.nom, "dossier", e.parent, "taille", e.taille, "typeMime", e.typeMime,
                "modifie", e.modifie, "cree", e.cree, "empreinte", e.empreinte, "blocs", e.blocs,
                "tailleBloc", e.tailleBloc, "stocke", e.stocke, "vignette", e.vignette, "inscritLe", e.inscritLe);
    }

    private static Map<String, Object> trouveJson(Compte c, Element e) {
        return obj("id", e.id, "dossier", e.parent, "nom", e.nom, "chemin", chemin(c, c.elements.get(e.parent)),
                "estUnDossier", e.dossier, "taille", e.taille, "typeMime", e.dossier ? "" : e.typeMime,
                "modifie", e.modifie);
    }

    /** One page of the list, from the request's curseur and nombre. */
    private static Map<String, Object> page(Requete r, String cle, List<?> tout, int dossiersLus) {
        long debut = Math.max(0, r.entier("curseur", 0));
        long nombre = Math.max(1, Math.min(r.entier("nombre", PAGE), 10 * PAGE));
        int de = (int) Math.min(debut, tout.size());
        int a = (int) Math.min(debut + nombre, tout.size());
        return obj(cle, tout.subList(de, a), "suite", a < tout.size() ? String.valueOf(a) : null, "dossiersLus", dossiersLus);
    }

    private void changement(Compte c) throws IOException {
        c.rang++;
        sauver(c);
    }

    private Object lister(Requete r, Session s) {
        Compte c = s.compte;
        Element d = dossierVisible(c, r.un("id"));
        List<Object> dossiers = new ArrayList<>();
        List<Object> fichiers = new ArrayList<>();
        for (Element e : enfants(c).getOrDefault(d.id, List.of())) {
            if (e.dossier) dossiers.add(obj("id", e.id, "nom", e.nom));
            else fichiers.add(fichierJson(c, e));
        }
        return obj("id", d.id, "nom", d.nom, "parent", d.parent, "chemin", chemin(c, d), "dossiers", dossiers,
                "fichiers", fichiers);
    }

    private Object creerDossier(Requete r, Session s) throws IOException {
        Element parent = dossierVisible(s.compte, r.un("parent"));
        Element d = new Element();
        d.id = aleatoire(12);
        d.parent = parent.id;
        d.nom = nomValable(r.requis("nom"));
        d.dossier = true;
        d.inscritLe = maintenant();
        s.compte.elements.put(d.id, d);
        changement(s.compte);
        return obj("id", d.id, "nom", d.nom, "parent", d.parent);
    }

    private Object renommer(Requete r, Session s) throws IOException {
        Element e = pasLaRacine(s.compte, r.requis("id"));
        e.nom = nomValable(r.requis("nom"));
        changement(s.compte);
        return obj("id", e.id, "nom", e.nom);
    }

    private Object deplacer(Requete r, Session s) throws IOException {
        Compte c = s.compte;
        Element vers = dossierVisible(c, r.un("vers"));
        List<Element> elements = new ArrayList<>();
        for (String id : r.tous("id")) {
            Element e = pasLaRacine(c, id);
            for (Element x = vers; x != null; x = x.parent == null ? null : c.elements.get(x.parent)) {
                if (x == e) throw new Refus(400, "INTERNE", "Un dossier ne peut pas aller dans lui-même ni dans un de ses dossiers.");
            }
            elements.add(e);
        }
        for (Element e : elements) e.parent = vers.id;
        if (!elements.isEmpty()) changement(c);
        return obj("deplaces", elements.size());
    }

    private Object jeter(Requete r, Session s) throws IOException {
        List<Element> elements = new ArrayList<>();
        for (String id : r.tous("id")) elements.add(pasLaRacine(s.compte, id));
        int n = 0;
        String date = maintenant();
        for (Element e : elements) {
            if (e.jeteLe == null) {
                e.jeteLe = date;
                n++;
            }
        }
        if (n > 0) changement(s.compte);
        return obj("jetes", n);
    }

    private Object corbeille(Requete r, Session s) {
        Compte c = s.compte;
        List<Element> jetes = new ArrayList<>();
        for (Element e : c.elements.values()) if (e.jeteLe != null && !e.efface) jetes.add(e);
        jetes.sort(Comparator.comparing((Element e) -> e.jeteLe).reversed().thenComparing(e -> e.id));
        List<Object> liste = new ArrayList<>();
        for (Element e : jetes) {
            Map<String, Object> j = trouveJson(c, e);
            j.remove("modifie");
            j.put("jeteLe", e.jeteLe);
            liste.add(j);
        }
        return page(r, "elements", liste, 1);
    }

    private Object restaurer(Requete r, Session s) throws IOException {
        Compte c = s.compte;
        int restaures = 0, effaces = 0;
        for (String id : r.tous("id")) {
            Element e = c.elements.get(id);
            if (e == null || e.efface) {
                effaces++;
            } else if (e.jeteLe != null) {
                e.jeteLe = null;
                Element parent = c.elements.get(e.parent);
                if (parent == null || !visible(c, parent)) e.parent = c.racine;
                restaures++;
            }
        }
        if (restaures > 0) changement(c);
        return obj("restaures", restaures, "effaces", effaces);
    }

    /** Erases the content of what stayed in the trash more than thirty days (at most once a minute). */
    private void purger(Compte c) throws IOException {
        long maintenant = System.currentTimeMillis();
        if (maintenant - c.derniereVisite < 60_000) return;
        c.derniereVisite = maintenant;
        Instant limite = Instant.now().minus(JOURS_EN_CORBEILLE, ChronoUnit.DAYS);
        List<Element> perimes = new ArrayList<>();
        for (Element e : c.elements.values()) {
            if (e.jeteLe != null && !e.efface && Instant.parse(e.jeteLe).isBefore(limite)) perimes.add(e);
        }
        if (perimes.isEmpty()) return;
        Map<String, List<Element>> sous = new HashMap<>();
        for (Element e : c.elements.values()) if (e.parent != null) sous.computeIfAbsent(e.parent, k -> new ArrayList<>()).add(e);
        Deque<Element> file = new ArrayDeque<>(perimes);
        while (!file.isEmpty()) {
            Element e = file.poll();
            if (e.efface) continue;
            e.efface = true;
            e.stocke = 0;
            supprimer(c.base.resolve("contenu").resolve(e.id));
            file.addAll(sous.getOrDefault(e.id, List.of()));
        }
        changement(c);
    }

    private Object chercher(Requete r, Session s) {
        Compte c = s.compte;
        String requete = r.requis("requete").toLowerCase(Locale.ROOT);
        int[] lus = {0};
        List<Object> trouves = new ArrayList<>();
        for (Element e : arbre(c, dossierVisible(c, r.un("dossier")), lus)) {
            if (e.nom.toLowerCase(Locale.ROOT).contains(requete)) trouves.add(trouveJson(c, e));
        }
        return page(r, "trouves", trouves, lus[0]);
    }

    private Object inventaire(Requete r, Session s) {
        Compte c = s.compte;
        int[] lus = {0};
        List<Object> trouves = new ArrayList<>();
        for (Element e : arbre(c, dossierVisible(c, r.un("dossier")), lus)) trouves.add(trouveJson(c, e));
        return page(r, "trouves", trouves, lus[0]);
    }

    private static String datePhoto(Element e) {
        return e.modifie != null ? e.modifie : e.cree != null ? e.cree : e.inscritLe;
    }

    private Object photos(Requete r, Session s) {
        Compte c = s.compte;
        int[] lus = {0};
        List<Element> photos = new ArrayList<>();
        for (Element e : arbre(c, dossierVisible(c, r.un("dossier")), lus)) {
            if (!e.dossier && (e.typeMime.startsWith("image/") || e.typeMime.startsWith("video/"))) photos.add(e);
        }
        photos.sort(Comparator.comparing(ServeurCoffre::datePhoto, Comparator.nullsFirst(Comparator.<String>naturalOrder()))
                .reversed().thenComparing(e -> e.id));
        List<Object> liste = new ArrayList<>();
        for (Element e : photos) {
            liste.add(obj("id", e.id, "dossier", e.parent, "nom", e.nom, "taille", e.taille, "typeMime", e.typeMime,
                    "date", datePhoto(e), "vignette", e.vignette));
        }
        return page(r, "photos", liste, lus[0]);
    }

    private Object presents(Requete r, Session s) {
        Compte c = s.compte;
        List<String> empreintes = r.tous("empreinte"), tailles = r.tous("taille"), noms = r.tous("nom");
        if (tailles.size() != empreintes.size() || noms.size() != empreintes.size()) {
            throw new Refus(400, "INTERNE", "Requête invalide : autant d'empreintes, de tailles et de noms sont attendus.");
        }
        List<Element> contenu;
        try {
            contenu = enfants(c).getOrDefault(dossierVisible(c, r.un("dossier")).id, List.of());
        } catch (Refus e) {
            contenu = List.of();
        }
        List<Object> presents = new ArrayList<>();
        for (int i = 0; i < empreintes.size(); i++) {
            boolean la = false;
            for (Element e : contenu) {
                la |= !e.dossier && e.nom.equals(noms.get(i)) && String.valueOf(e.taille).equals(tailles.get(i).strip())
                        && e.empreinte != null && e.empreinte.equalsIgnoreCase(empreintes.get(i).strip());
            }
            presents.add(la);
        }
        return obj("presents", presents);
    }

    // ------------------------------------------------------------------------------------------------
    // Uploads and downloads

    private Envoi envoi(Compte c, String id) {
        Envoi v = id == null ? null : c.envois.get(id);
        if (v == null) throw new Refus(404, "AUCUN", "Cet envoi n'existe pas ou a été abandonné : envoyez le fichier de nouveau.");
        return v;
    }

    private Object creerEnvoi(Requete r, Session s) throws IOException {
        Envoi v = new Envoi();
        v.nom = nomValable(r.requis("nom"));
        v.taille = r.entier("taille", 0);
        verifierPlace(s.compte, v.taille, 1);
        v.id = aleatoire(12);
        v.typeMime = r.un("typeMime") == null ? "application/octet-stream" : r.un("typeMime");
        v.empreinte = r.un("empreinte");
        v.modifie = r.un("modifie");
        v.cree = r.un("cree");
        v.tailleBloc = r.entier("tailleBloc", 0);
        v.creeLe = maintenant();
        s.compte.envois.put(v.id, v);
        sauver(s.compte);
        return obj("envoi", v.id);
    }

    private Object recevoirBloc(Requete r, Session s) throws IOException {
        Envoi v = envoi(s.compte, r.requis("envoi"));
        long index = r.entier("index", -1);
        if (index < 0 || index > Integer.MAX_VALUE) throw new Refus(400, "INTERNE", "Requête invalide : numéro de bloc manquant.");
        verifierPlace(s.compte, r.corps.length - v.blocs.getOrDefault((int) index, 0L), 0);
        ecrire(s.compte.base.resolve("envois").resolve(v.id).resolve(index + ".bloc"), r.corps);
        v.blocs.put((int) index, (long) r.corps.length);
        return obj("index", index, "taille", r.corps.length);
    }

    private Object recevoirVignette(Requete r, Session s) throws IOException {
        Envoi v = envoi(s.compte, r.requis("envoi"));
        verifierPlace(s.compte, r.corps.length - Math.max(v.vignette, 0), 0);
        ecrire(s.compte.base.resolve("envois").resolve(v.id).resolve("vignette"), r.corps);
        v.vignette = r.corps.length;
        return obj("taille", r.corps.length);
    }

    private Object inscrireEnvois(Requete r, Session s) throws IOException {
        Compte c = s.compte;
        Element d = dossierVisible(c, r.un("dossier"));
        List<Envoi> envois = new ArrayList<>();
        for (String id : r.tous("envoi")) {
            Envoi v = envoi(c, id);
            if (!v.blocs.isEmpty() && v.blocs.lastKey() != v.blocs.size() - 1) {
                throw new Refus(400, "INTERNE", "L'envoi de « " + v.nom + " » est incomplet : il lui manque des blocs.");
            }
            envois.add(v);
        }
        List<Object> lignes = new ArrayList<>();
        for (Envoi v : envois) {
            List<Element> voisins = enfants(c).getOrDefault(d.id, List.of());
            Element meme = null;
            Set<String> noms = new java.util.HashSet<>();
            for (Element e : voisins) {
                if (e.dossier) continue;
                noms.add(e.nom);
                if (e.nom.equals(v.nom) && e.taille == v.taille && e.empreinte != null && e.empreinte.equalsIgnoreCase(String.valueOf(v.empreinte))) meme = e;
            }
            Path envoye = c.base.resolve("envois").resolve(v.id);
            c.envois.remove(v.id);
            if (meme == null) {
                meme = new Element();
                meme.id = aleatoire(12);
                meme.parent = d.id;
                meme.nom = nomLibre(v.nom, noms);
                meme.typeMime = v.typeMime;
                meme.taille = v.taille;
                meme.empreinte = v.empreinte;
                meme.modifie = v.modifie;
                meme.cree = v.cree;
                meme.tailleBloc = v.tailleBloc;
                meme.blocs = v.blocs.size();
                meme.vignette = v.vignette >= 0;
                meme.stocke = v.stocke();
                meme.inscritLe = maintenant();
                c.elements.put(meme.id, meme);
                if (Files.exists(envoye)) {
                    Files.createDirectories(c.base.resolve("contenu"));
                    Files.move(envoye, c.base.resolve("contenu").resolve(meme.id));
                }
            } else {
                supprimer(envoye);
            }
            lignes.add(obj("envoi", v.id, "id", meme.id, "nom", meme.nom, "empreinte", meme.empreinte));
        }
        if (!envois.isEmpty()) changement(c);
        return obj("fichiers", lignes);
    }

    /** nom, or "nom (2).ext", "nom (3).ext"... the first that no file of the folder has. */
    private static String nomLibre(String nom, Set<String> pris) {
        int point = nom.lastIndexOf('.');
        String base = point > 0 ? nom.substring(0, point) : nom, ext = point > 0 ? nom.substring(point) : "";
        String libre = nom;
        for (int i = 2; pris.contains(libre); i++) libre = base + " (" + i + ")" + ext;
        return libre;
    }

    private Object abandonner(Requete r, Session s) throws IOException {
        int n = 0;
        for (String id : r.tous("envoi")) {
            if (s.compte.envois.remove(id) == null) continue;
            supprimer(s.compte.base.resolve("envois").resolve(id));
            n++;
        }
        if (n > 0) sauver(s.compte);
        return obj("abandonnes", n);
    }

    private Object envoyerBloc(Requete r, Session s) throws IOException {
        Element e = fichier(s.compte, r.requis("id"));
        long index = r.entier("index", -1);
        if (index < 0 || index >= e.blocs) throw new Refus(404, "AUCUN", "Ce bloc du fichier « " + e.nom + " » n'existe pas.");
        return Files.readAllBytes(s.compte.base.resolve("contenu").resolve(e.id).resolve(index + ".bloc"));
    }

    private Object envoyerVignette(Requete r, Session s) throws IOException {
        Element e = fichier(s.compte, r.requis("id"));
        if (!e.vignette) throw new Refus(404, "AUCUN", "Le fichier « " + e.nom + " » n'a pas de vignette.");
        return Files.readAllBytes(s.compte.base.resolve("contenu").resolve(e.id).resolve("vignette"));
    }

    // ------------------------------------------------------------------------------------------------
    // Storage: comptes/<id>/compte.txt, one record a line, fields separated by tabs

    private void charger() throws IOException {
        Path racine = dossier.resolve("comptes");
        if (!Files.isDirectory(racine)) return;
        try (DirectoryStream<Path> dirs = Files.newDirectoryStream(racine)) {
            for (Path base : dirs) {
                Path fiche = base.resolve("compte.txt");
                if (!Files.isRegularFile(fiche)) continue;
                Compte c = new Compte();
                c.base = base;
                for (String ligne : Files.readAllLines(fiche, StandardCharsets.UTF_8)) lireLigne(c, ligne.split("\t", -1));
                for (Envoi v : c.envois.values()) {
                    Path dir = base.resolve("envois").resolve(v.id);
                    if (!Files.isDirectory(dir)) continue;
                    try (DirectoryStream<Path> blocs = Files.newDirectoryStream(dir)) {
                        for (Path b : blocs) {
                            String nom = b.getFileName().toString();
                            if (nom.equals("vignette")) v.vignette = Files.size(b);
                            else if (nom.endsWith(".bloc")) v.blocs.put(Integer.parseInt(nom.substring(0, nom.length() - 5)), Files.size(b));
                        }
                    }
                }
                comptes.put(c.id, c);
                parEmail.put(c.email, c);
            }
        }
    }

    private static void lireLigne(Compte c, String[] brut) {
        String[] f = new String[brut.length];
        for (int i = 0; i < brut.length; i++) f[i] = lire(brut[i]);
        switch (f[0]) {
            case "C" -> {
                c.id = f[1]; c.email = f[2]; c.sel = f[3]; c.verificateur = f[4]; c.cle = f[5];
                c.rang = Long.parseLong(f[6]); c.listeAttente = Boolean.parseBoolean(f[7]); c.cree = f[8]; c.racine = f[9];
            }
            case "A" -> {
                Appareil a = new Appareil();
                a.id = f[1]; a.jeton = f[2]; a.nom = f[3]; a.plateforme = f[4]; a.modele = f[5]; a.protection = f[6];
                a.inscritLe = f[7]; a.vuLe = f[8]; a.retire = Boolean.parseBoolean(f[9]);
                c.appareils.put(a.id, a);
            }
            case "E" -> {
                Element e = new Element();
                e.id = f[1]; e.parent = f[2]; e.nom = f[3]; e.dossier = Boolean.parseBoolean(f[4]);
                e.taille = Long.parseLong(f[5]); e.typeMime = f[6]; e.modifie = f[7]; e.cree = f[8]; e.empreinte = f[9];
                e.blocs = Integer.parseInt(f[10]); e.tailleBloc = Long.parseLong(f[11]); e.stocke = Long.parseLong(f[12]);
                e.vignette = Boolean.parseBoolean(f[13]); e.inscritLe = f[14]; e.jeteLe = f[15]; e.efface = Boolean.parseBoolean(f[16]);
                c.elements.put(e.id, e);
            }
            case "U" -> {
                Envoi v = new Envoi();
                v.id = f[1]; v.nom = f[2]; v.typeMime = f[3]; v.taille = Long.parseLong(f[4]); v.empreinte = f[5];
                v.modifie = f[6]; v.cree = f[7]; v.tailleBloc = Long.parseLong(f[8]); v.creeLe = f[9];
                c.envois.put(v.id, v);
            }
            default -> { }
        }
    }

    private void sauver(Compte c) throws IOException {
        List<String> lignes = new ArrayList<>();
        lignes.add(ligne("C", c.id, c.email, c.sel, c.verificateur, c.cle, c.rang, c.listeAttente, c.cree, c.racine));
        for (Appareil a : c.appareils.values()) {
            lignes.add(ligne("A", a.id, a.jeton, a.nom, a.plateforme, a.modele, a.protection, a.inscritLe, a.vuLe, a.retire));
        }
        for (Element e : c.elements.values()) {
            lignes.add(ligne("E", e.id, e.parent, e.nom, e.dossier, e.taille, e.typeMime, e.modifie, e.cree, e.empreinte,
                    e.blocs, e.tailleBloc, e.stocke, e.vignette, e.inscritLe, e.jeteLe, e.efface));
        }
        for (Envoi v : c.envois.values()) {
            lignes.add(ligne("U", v.id, v.nom, v.typeMime, v.taille, v.empreinte, v.modifie, v.cree, v.tailleBloc, v.creeLe));
        }
        Files.createDirectories(c.base);
        Path tmp = c.base.resolve("compte.txt.tmp");
        Files.write(tmp, lignes, StandardCharsets.UTF_8);
        Files.move(tmp, c.base.resolve("compte.txt"), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        c.sale = false;
    }

    /** A record line; null is written \N, and backslash, tab, newline and carriage return are escaped. */
    private static String ligne(Object... champs) {
        StringBuilder sb = new StringBuilder();
        for (Object o : champs) {
            if (sb.length() > 0) sb.append('\t');
            if (o == null) {
                sb.append("\\N");
                continue;
            }
            for (char ch : o.toString().toCharArray()) {
                switch (ch) {
                    case '\\' -> sb.append("\\\\");
                    case '\t' -> sb.append("\\t");
                    case '\n' -> sb.append("\\n");
                    case '\r' -> sb.append("\\r");
                    default -> sb.append(ch);
                }
            }
        }
        return sb.toString();
    }

    private static String lire(String champ) {
        if (champ.equals("\\N")) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < champ.length(); i++) {
            char ch = champ.charAt(i);
            if (ch == '\\' && i + 1 < champ.length()) {
                char suite = champ.charAt(++i);
                sb.append(suite == 't' ? '\t' : suite == 'n' ? '\n' : suite == 'r' ? '\r' : suite);
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    private static void ecrire(Path fichier, byte[] octets) throws IOException {
        Files.createDirectories(fichier.getParent());
        Files.write(fichier, octets);
    }

    private static void supprimer(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> tout = Files.walk(dir)) {
            for (Path p : tout.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }

    // ------------------------------------------------------------------------------------------------
    // Small helpers: JSON writing, random ids, hashes, dates

    static Map<String, Object> obj(Object... cleValeur) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < cleValeur.length; i += 2) m.put((String) cleValeur[i], cleValeur[i + 1]);
        return m;
    }

    static String json(Object o) {
        StringBuilder sb = new StringBuilder();
        json(sb, o);
        return sb.toString();
    }

    private static void json(StringBuilder sb, Object o) {
        if (o == null || o instanceof Boolean || o instanceof Number) {
            sb.append(o);
        } else if (o instanceof Map<?, ?> m) {
            sb.append('{');
            boolean premier = true;
            for (Map.Entry<?, ?> e : m.entrySet()) {
                if (!premier) sb.append(',');
                premier = false;
                json(sb, e.getKey().toString());
                sb.append(':');
                json(sb, e.getValue());
            }
            sb.append('}');
        } else if (o instanceof Collection<?> l) {
            sb.append('[');
            boolean premier = true;
            for (Object x : l) {
                if (!premier) sb.append(',');
                premier = false;
                json(sb, x);
            }
            sb.append(']');
        } else {
            sb.append('"');
            for (char ch : o.toString().toCharArray()) {
                switch (ch) {
                    case '"' -> sb.append("\\\"");
                    case '\\' -> sb.append("\\\\");
                    case '\n' -> sb.append("\\n");
                    case '\r' -> sb.append("\\r");
                    case '\t' -> sb.append("\\t");
                    default -> {
                        if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
                        else sb.append(ch);
                    }
                }
            }
            sb.append('"');
        }
    }

    private String aleatoire(int octets) {
        byte[] b = new byte[octets];
        hasard.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static MessageDigest digest() {
        try {
            return MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha256(String texte) {
        return HexFormat.of().formatHex(digest().digest(texte.getBytes(StandardCharsets.UTF_8)));
    }

    private static String normaliser(String email) {
        return email.strip().toLowerCase(Locale.ROOT);
    }

    private static String maintenant() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }
}
