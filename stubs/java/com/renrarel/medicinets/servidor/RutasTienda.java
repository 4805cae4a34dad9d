package com.renrarel.medicinets.servidor;

import com.renrarel.medicinets.json.AceptarRechazarJson;
import com.renrarel.medicinets.json.ClinicasDisponiblesJson;
import com.renrarel.medicinets.json.ComercioJson;
import com.renrarel.medicinets.json.DetallePedidoJson;
import com.renrarel.medicinets.json.EstadoYaigoJSON;
import com.renrarel.medicinets.json.ListadoProductoJson;
import com.renrarel.medicinets.json.PedidoMarketPlaceJson;
import com.renrarel.medicinets.json.RecetaJson;
import com.renrarel.medicinets.json.TiposEnvioJson;
import com.renrarel.medicinets.json.VerSolicitudProformaJson;
import com.renrarel.medicinets.pojo.CancelarAceptarProformaPojo;
import com.renrarel.medicinets.pojo.CancelarSolicitudProforma;
import com.renrarel.medicinets.pojo.CiudadIdPojo;
import com.renrarel.medicinets.pojo.ComercioIdPojo;
import com.renrarel.medicinets.pojo.IdSolicitudRecetaPojo;
import com.renrarel.medicinets.pojo.ObtenerCategoriasPorComercioPojo;
import com.renrarel.medicinets.pojo.ObtenerComercioPojo;
import com.renrarel.medicinets.pojo.ObtenerDetallePedidoPojo;
import com.renrarel.medicinets.pojo.ObtenerPedidoPorClientePojo;
import com.renrarel.medicinets.pojo.ObtenerPrecioPedidoPojo;
import com.renrarel.medicinets.pojo.ObtenerProductoPojo;
import com.renrarel.medicinets.pojo.RegistrarPedidoEfectivoMarketPlacePojo;
import com.renrarel.medicinets.pojo.RegistrarPedidoPojo;
import com.renrarel.medicinets.pojo.SolicitarProformaPojo;
import com.renrarel.medicinets.pojo.YaigoEstadoPojo;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.InfoFormProd;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.renrarel.medicinets.servidor.Estado.ahora;
import static com.renrarel.medicinets.servidor.Estado.con;
import static com.renrarel.medicinets.servidor.Estado.dinero;
import static com.renrarel.medicinets.servidor.Estado.filtrar;
import static com.renrarel.medicinets.servidor.Estado.primero;

/** Stand-in server, marketplace: stores, products, shipping, orders, and proformas of prescriptions. */
class RutasTienda extends Rutas {

    private static final int POR_PAGINA = 4;
    /** Order states: 1-3 in process, 4 delivered, 5-6 rejected or cancelled. */
    private static final String[] ESTADOS = {"", "Pendiente", "Aceptado", "En camino", "Entregado", "Rechazado", "Cancelado"};

    @Override
    void rutas() {
        r("listar_mp_categorias", p -> ok(e.categorias));
        r("listar_mp_comercios_por_categoria", p -> {
            ObtenerComercioPojo f = p.cuerpo(ObtenerComercioPojo.class);
            List<ComercioJson> l = filtrar(e.comercios, c -> c.getIdCategoria().equals("" + f.id_categoria) && "1".equals(c.getVisible())
                    && (f.id_tipo_pago == 0 || c.getTipoPagos().stream().anyMatch(x -> x.getId().equals("" + f.id_tipo_pago)))
                    && (f.id_tipo_envio == 0 || c.getTipoEnvios().stream().anyMatch(x -> x.getId().equals("" + f.id_tipo_envio))));
            l.sort(Comparator.comparing(ComercioJson::getNombre));
            return ok(l);
        });
        r("detalle_mp_comercio", p -> ok(exigir(e.comercio(p.cuerpo(ComercioIdPojo.class).id_comercio), "Comercio no encontrado")));
        r("listar_categoria_producto_mp_comercio", p -> {
            int id = p.cuerpo(ObtenerCategoriasPorComercioPojo.class).id_comercio;
            return ok(filtrar(e.categoriasProducto, c -> c.getIdMpComercio().equals("" + id)));
        });
        r("listar_mp_productos_por_comercio_paginado", p -> {
            ObtenerProductoPojo f = p.cuerpo(ObtenerProductoPojo.class);
            String busca = f.busqueda == null ? "" : f.busqueda.trim().toLowerCase();
            List<ListadoProductoJson.Listado> l = filtrar(e.productos, x -> x.getIdMpComercio().equals("" + f.id_comercio) && "1".equals(x.getVisible())
                    && (f.id_categoria_producto == 0 || x.getIdMpCategoriaProducto().equals("" + f.id_categoria_producto))
                    && x.getNombre().toLowerCase().contains(busca));
            int pagina = Math.max(1, f.pagina);
            return ok(con(null, ListadoProductoJson.class, "totalPaginas", (l.size() + POR_PAGINA - 1) / POR_PAGINA, "porPagina", POR_PAGINA,
                    "paginaActual", pagina, "listado", l.subList(Math.min(l.size(), (pagina - 1) * POR_PAGINA), Math.min(l.size(), pagina * POR_PAGINA))));
        });
        r("comercio/listar_tipo_envio", p -> ok(e.tiposEnvio.stream().map(x -> con(x, TiposEnvioJson.class)).collect(Collectors.toList())));
        r("obtener_precio_pedido", p -> {
            ObtenerPrecioPedidoPojo f = p.cuerpo(ObtenerPrecioPedidoPojo.class);
            return ok(precioEnvio(exigir(e.comercio(f.id_mp_comercio), "Comercio no encontrado"), "" + f.id_tipo_envio, f.latitud, f.longitud));
        });
        r("alianza/obtener_clinicas_sa", p -> ok(e.clinicasSa.getOrDefault("" + p.cuerpo(CiudadIdPojo.class).id_ciudad, new ArrayList<>())));

        r("registrar_mp_pedido_efectivo", p -> {
            DetallePedidoJson d = pedido(p.cuerpo(RegistrarPedidoEfectivoMarketPlacePojo.class), 1, 0);
            return hecho("Su pedido Nro. " + d.getPedido().getId() + " fue enviado al comercio");
        });
        r("cliente/registrar_receta_pedido_efectivo", p -> {
            RegistrarPedidoPojo b = p.cuerpo(RegistrarPedidoPojo.class);
            DetallePedidoJson d = pedido(con(b, RegistrarPedidoEfectivoMarketPlacePojo.class), 1, b.id_proforma);
            return hecho("Su pedido Nro. " + d.getPedido().getId() + " fue enviado a la farmacia");
        });
        r("listar_mp_pedido_por_cliente", p -> {
            ObtenerPedidoPorClientePojo f = p.cuerpo(ObtenerPedidoPorClientePojo.class);
            List<PedidoMarketPlaceJson.Listado> l = e.pedidos.stream().map(DetallePedidoJson::getPedido)
                    .filter(x -> x.getIdCliente().equals("" + f.getId_cliente()) && (f.getId_estado() == 0 || grupo(x) == f.getId_estado()))
                    .sorted(Comparator.comparing(x -> -Integer.parseInt(x.getId())))
                    .map(x -> con(x, PedidoMarketPlaceJson.Listado.class)).collect(Collectors.toList());
            return ok(con(null, PedidoMarketPlaceJson.class, "totalPaginas", 1, "porPagina", l.size(), "paginaActual", 1, "listado", l));
        });
        r("listar_mp_detalle_pedido", p -> ok(detalle(p.cuerpo(ObtenerDetallePedidoPojo.class).id_pedido)));
        r("integracion/solicitudEstadoYaigo", p -> {
            YaigoEstadoPojo y = p.cuerpo(YaigoEstadoPojo.class);
            DetallePedidoJson d = detalle(y.sCodTransaccion);
            DetallePedidoJson.Pedido x = d.getPedido();
            exigir(x.getIdTipoEnvio().equals("3"), "El pedido no se envía por Yaigo");
            return ok(con(null, EstadoYaigoJSON.class, "sCodigoSucursal", x.getIdMpComercio(), "sCodTransaccion", x.getId(),
                    "sClienteNombre", x.getNombreCliente(), "sClienteMovil", e.paciente(x.getIdCliente()).usuario.getCelular(),
                    "montototal", (int) Double.parseDouble(x.getTotalNeto()), "numero_pedido", x.getId(), "MetodoPago", x.getNombreTipoPago(),
                    "sEstadoGeneral", x.getNombreEstado(), "sEstado", x.getNombreEstado(), "nEstado", Integer.parseInt(x.getIdMpEstadoPedido()),
                    "DetallePedido", d.getDetalle().stream().map(l -> Map.of("sProducto", l.getNombre(), "iCantidad", Integer.parseInt(l.getCantidad()),
                            "sObservacion", "", "dPrecio", (int) Double.parseDouble(l.getPrecio()))).collect(Collectors.toList()),
                    "Ubicacion", Map.of("sLat", x.getLatitud(), "sLng", x.getLongitud(), "sDireccion", x.getDireccion(), "sReferencia", x.getReferenciaDireccion()),
                    "Facturacion", Map.of("sNit", x.getNit(), "sNombre", x.getRazonSocial()), "Conductor", e.conductorYaigo));
        });

        r("cliente/listar_farmacias_disponibles_pedido", p -> ok(filtrar(e.comercios, c -> c.getIdCategoria().equals(e.idCategoriaFarmacia)).stream()
                .map(c -> con(c, ClinicasDisponiblesJson.class, "id_comercio", c.getId(), "imagen", c.getLogo())).collect(Collectors.toList())));
        r("cliente/ver_solicitud_proforma_de_la_receta", p -> {
            int id = p.cuerpo(IdSolicitudRecetaPojo.class).id_salud_receta;
            return ok(exigir(primero(e.solicitudes, s -> s.getIdSaludReceta().equals("" + id)), "La receta no tiene solicitudes de proforma"));
        });
        r("cliente/solicitar_proforma_sucursal", p -> {
            SolicitarProformaPojo s = p.cuerpo(SolicitarProformaPojo.class);
            RecetaJson receta = exigir(primero(e.recetas, x -> x.getId().equals("" + s.id_salud_receta)), "Receta no encontrada");
            ComercioJson c = exigir(e.comercio(s.id_comercio), "Farmacia no encontrada");
            exigir(c.getIdCategoria().equals(e.idCategoriaFarmacia), "El comercio no es una farmacia");
            exigir(primero(e.solicitudes, x -> x.getIdSaludReceta().equals(receta.getId())) == null, "La receta ya tiene una solicitud de proforma");
            exigir(e.pacientes.stream().anyMatch(x -> x.direcciones.stream().anyMatch(d -> d.getId() == s.id_direccion)), "Elija una dirección de entrega");
            String id = e.nuevoId();
            e.solicitudes.add(con(null, VerSolicitudProformaJson.class, "id_pedido", id, "empresa", c.getNombre(),
                    "id_salud_receta", receta.getId(), "id_comercio", c.getId()));
            // the stand-in pharmacy answers at once: each item at the price of its product of that name, or 20 Bs
            double total = receta.getDetalle().stream().mapToDouble(d -> e.productos.stream().filter(x -> x.getIdMpComercio().equals(c.getId())
                    && x.getNombre().equalsIgnoreCase(d.getProducto())).mapToDouble(x -> Double.parseDouble(x.getPrecio())).findFirst().orElse(20)).sum();
            receta.setProforma(new ArrayList<>(List.of(con(null, RecetaJson.Proforma.class, "id_proforma", id, "total_precio", dinero(total),
                    "moneda", "Bs", "id_comercio", c.getId(), "empresa", c.getNombre(), "id_estado", "1", "estado", "PENDIENTE",
                    "Fecha_Registro", ahora("yyyy-MM-dd HH:mm"), "id_direccion", "" + s.id_direccion, "pdf_link", "proformas/proforma_" + id + ".pdf"))));
            return hecho("Su solicitud fue enviada a " + c.getNombre());
        });
        r("cliente/cancelar_solicitud_proforma_de_la_receta", p -> {
            CancelarSolicitudProforma s = p.cuerpo(CancelarSolicitudProforma.class);
            exigir(e.solicitudes.removeIf(x -> x.getIdSaludReceta().equals("" + s.id_salud_receta) && x.getIdComercio().equals("" + s.id_comercio)),
                    "Solicitud no encontrada");
            e.recetas.stream().filter(x -> x.getId().equals("" + s.id_salud_receta)).forEach(x -> x.setProforma(null));
            return hecho("Solicitud eliminada");
        });
        r("cliente/aceptar_o_cancelar_proforma", p -> {
            CancelarAceptarProformaPojo a = p.cuerpo(CancelarAceptarProformaPojo.class);
            RecetaJson receta = exigir(receta("" + a.id_proforma), "Proforma no encontrada");
            RecetaJson.Proforma pf = receta.getProforma().get(0);
            if (a.aceptar != 0) {
                receta.setProforma(null);
                e.solicitudes.removeIf(x -> x.getIdSaludReceta().equals(receta.getId()));
                return new Respuesta<AceptarRechazarJson>("0", "Proforma rechazada", null);
            }
            pf.setEstado("ACEPTADO");
            pf.setIdEstado("2");
            return new Respuesta<>("0", "Proforma aceptada", con(pf, AceptarRechazarJson.class,
                    "id", Integer.parseInt(pf.getIdProforma()), "nombre", "Proforma " + pf.getIdProforma(), "eliminado", "0",
                    "id_salud_receta_pedido", pf.getIdProforma(), "id_salud_receta", receta.getId(), "aceptado", "1", "id_salud_receta_estado", 2));
        });
    }

    /** The prescription that holds the proforma with that id. */
    RecetaJson receta(String idProforma) {
        return primero(e.recetas, x -> x.getProforma() != null && x.getProforma().stream().anyMatch(f -> f.getIdProforma().equals(idProforma)));
    }

    DetallePedidoJson detalle(String id) {
        return exigir(primero(e.pedidos, d -> d.getPedido().getId().equals(id)), "Pedido no encontrado");
    }

    static int grupo(DetallePedidoJson.Pedido p) {
        int estado = Integer.parseInt(p.getIdMpEstadoPedido());
        return estado <= 3 ? 1 : estado == 4 ? 2 : 3;
    }

    static void estado(DetallePedidoJson.Pedido p, int estado) {
        p.setIdMpEstadoPedido("" + estado);
        p.setNombreEstado(ESTADOS[estado]);
    }

    /** Base price of the shipping type plus its price per km from the store, to half a boliviano. */
    double precioEnvio(ComercioJson c, String tipoEnvio, String latitud, String longitud) {
        Estado.Envio en = exigir(e.envio.get(tipoEnvio), "Tipo de envío no válido");
        double km = 0;
        if (en.porKm > 0) {
            double la1, lo1, la2, lo2;
            try {
                la1 = Math.toRadians(Double.parseDouble(c.getLatitud()));
                lo1 = Math.toRadians(Double.parseDouble(c.getLongitud()));
                la2 = Math.toRadians(Double.parseDouble(latitud));
                lo2 = Math.toRadians(Double.parseDouble(longitud));
            } catch (Exception ex) {
                throw new Rechazo("Elija una dirección de entrega");
            }
            double a = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin((lo2 - lo1) / 2), 2);
            km = 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        }
        return Math.round((en.base + en.porKm * km) * 2) / 2.0;
    }

    /**
     * A new order (kept, state 1 "Pendiente", unpaid) of the body's products, or of the accepted
     * proforma when idProforma is not 0, with its totals and shipping price worked out.
     */
    DetallePedidoJson pedido(RegistrarPedidoEfectivoMarketPlacePojo b, int tipoPago, int idProforma) {
        Estado.Paciente pa = exigir(e.paciente(b.getId_cliente()), "Cliente no encontrado");
        ComercioJson c = exigir(e.comercio(b.getId_mp_comercio()), "Comercio no encontrado");
        ComercioJson.TipoEnvio te = exigir(primero(c.getTipoEnvios(), x -> x.getId().equals("" + b.getId_tipo_envio())), "El comercio no ofrece ese tipo de envío");
        ComercioJson.TipoPago tp = exigir(primero(c.getTipoPagos(), x -> x.getId().equals("" + tipoPago)), "El comercio no acepta ese tipo de pago");
        exigir(!"1".equals(te.getAgregarDireccion()) || b.getDireccion() != null && !b.getDireccion().isEmpty(), "Elija una dirección de entrega");
        String id = e.nuevoId();
        List<Map<String, Object>> lineas = new ArrayList<>();
        List<InfoFormProd> datos = new ArrayList<>();
        RecetaJson receta = idProforma == 0 ? null : exigir(receta("" + idProforma), "Proforma no encontrada");
        RecetaJson.Proforma pf = receta == null ? null : receta.getProforma().get(0);
        if (pf != null) {
            exigir(pf.getEstado().equals("ACEPTADO") && pf.getId_comercio().equals(c.getId()), "La proforma no fue aceptada en este comercio");
            lineas.add(linea(id, "0", "Proforma " + pf.getIdProforma(), Double.parseDouble(pf.getTotalPrecio()), 1));
        } else {
            exigir(b.getProductos() != null && !b.getProductos().isEmpty(), "El pedido no tiene productos");
            for (RegistrarPedidoEfectivoMarketPlacePojo.Producto x : b.getProductos()) {
                ListadoProductoJson.Listado pr = exigir(primero(e.productos, y -> y.getId().equals("" + x.getId_producto())
                        && y.getIdMpComercio().equals(c.getId())), "Producto no disponible en este comercio");
                exigir(x.getCantidad() > 0 && x.getCantidad() <= Integer.parseInt(pr.getCantidadMaximaPorPedido())
                        && x.getCantidad() <= Integer.parseInt(pr.getStock()), "Cantidad no permitida de " + pr.getNombre());
                if ("1".equals(pr.getRequiereInfoAdicional())) {
                    exigir(x.getInfo_form_prod() != null && x.getInfo_form_prod().size() == x.getCantidad() && x.getInfo_form_prod().stream()
                            .allMatch(f -> f.getInfo_nombre() != null && !f.getInfo_nombre().isEmpty()), "Complete los datos necesarios de " + pr.getNombre());
                    datos.addAll(x.getInfo_form_prod());
                }
                lineas.add(linea(id, pr.getId(), pr.getNombre(), Double.parseDouble(pr.getPrecio()), x.getCantidad()));
            }
        }
        double total = lineas.stream().mapToDouble(l -> Double.parseDouble((String) l.get("subtotal"))).sum();
        double envio = precioEnvio(c, te.getId(), b.getLatitud(), b.getLongitud());
        DetallePedidoJson d = con(null, DetallePedidoJson.class, "detalle", lineas, "pedido", con(b, DetallePedidoJson.Pedido.class,
                "id", id, "fecha", ahora("yyyy-MM-dd"), "hora", ahora("HH:mm"), "total_comision_por_venta", "0.00", "total_envio", dinero(envio),
                "total_pedido", dinero(total), "total_neto", dinero(total + envio), "eliminado", "0", "pagado", "0",
                "nombre_cliente", pa.usuario.getNombre(), "nombre_comercio", c.getNombre(), "logo_comercio", c.getLogo(),
                "total_comision_por_pago_online", "0.00", "numero_items", "" + lineas.size(), "nombre_tipo_envio", te.getNombre(),
                "id_tipo_pago", "" + tipoPago, "nombre_tipo_pago", tp.getNombre(), "tiene_proforma", pf == null ? "0" : "1"),
                "proforma", pf == null ? null : con(pf, DetallePedidoJson.Proforma.class, "id", pf.getIdProforma(), "nombre", "Proforma " + pf.getIdProforma(),
                        "eliminado", "0", "id_salud_receta_pedido", pf.getIdProforma(), "id_salud_receta", receta.getId(),
                        "aceptado", "1", "id_salud_receta_estado", pf.getIdEstado(), "estado_nombre", pf.getEstado()));
        estado(d.getPedido(), 1);
        e.pedidos.add(d);
        if (!datos.isEmpty()) {
            e.datosComprador.put(id, datos);
        }
        return d;
    }

    private Map<String, Object> linea(String pedido, String producto, String nombre, double precio, int cantidad) {
        return Map.of("id", e.nuevoId(), "id_mp_producto", producto, "id_mp_pedido", pedido, "precio", dinero(precio), "cantidad", "" + cantidad,
                "subtotal", dinero(precio * cantidad), "comision", "0.00", "eliminado", "0", "nombre", nombre);
    }
}
